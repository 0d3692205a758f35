package com.hikvision.common.util;

/**
 * String helpers.
 */
public class StringUtils {

    /** True when the text is not empty and every character is a Chinese (CJK) character. */
    public static boolean isChineseString(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // charAt yields UTF-16 units, so characters outside the BMP arrive as surrogates and
            // make the result false. So do punctuation, spaces and digits.
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return false;
            }
        }
        return true;
    }

    /** The digits of the text in their order, e.g. "2023年05月" gives "202305". */
    public static String getDigitsFromText(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Only ASCII 0-9 are kept. Full-width digits and digits of other scripts are
                // dropped.
                if (c >= '0' && c <= '9') {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
