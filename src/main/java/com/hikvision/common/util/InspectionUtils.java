/*
 * Checks the form of phone numbers and e-mail addresses with regular expressions; null always
 * fails.
 */
package com.hikvision.common.util;

import java.util.regex.Pattern;

/**
 * Checks phone numbers and e-mail addresses.
 */
public class InspectionUtils {

    /**
     * Exactly 11 digits starting with 1, so "13800000000" matches and "+8613800000000" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneNum(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmailAddress(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
