/*
 * Masks the middle characters of identity-card and phone numbers with asterisks. Both public
 * methods go through one helper that keeps a fixed number of characters at each end.
 */
package com.hikvision.park.common.util;

/**
 * Hides the middle of personal numbers before they are shown.
 */
public class PrivacyUtils {

    /** "330106199001011234" gives "3301**********1234". */
    public static String maskIdCardNum(String idCardNum) {
        return mask(idCardNum, 4, 4);
    }

    /** "13812345678" gives "138****5678". */
    public static String maskPhone(String phone) {
        return mask(phone, 3, 4);
    }

    private static String mask(String text, int keepStart, int keepEnd) {
        // Null, or text no longer than the kept characters together, comes back unchanged. For a
        // phone with 3 and 4 kept, a 7-character string is returned unmasked.
        if (text == null || text.length() <= keepStart + keepEnd) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keepStart));
        // Each middle position becomes one star, so the result always has the same length as the
        // input.
        for (int i = keepStart; i < text.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - keepEnd)).toString();
    }
}
