/*
 * Joins key/value pairs into one string of "key:value" entries separated by "|".
 */
package com.hikvision.park.common.util;

public class ParamBuilder {

    private StringBuilder stringBuilder = new StringBuilder();

    public ParamBuilder putParam(String key, String value) {
        stringBuilder.append(key).append(":").append(value).append("|");
        return this;
    }

    public String build() {
        if (stringBuilder.length() == 0) {
            return "";
        }
        String str = stringBuilder.toString();
        // Drops the "|" that the last putParam leaves behind, so "a:1|b:2|" becomes "a:1|b:2".
        return str.substring(0, str.length() - 1);
    }

}
