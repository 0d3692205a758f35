/*
 * Maps full-width characters to their half-width forms and returns null for null input.
 */
package com.hikvision.common.util;

/**
 * Converts full-width (SBC) characters to half-width (DBC).
 */
public class StringCaseConverter {

    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes an ASCII space.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
