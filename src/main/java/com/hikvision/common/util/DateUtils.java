package com.hikvision.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats timestamps given in milliseconds.
 */
public class DateUtils {

    /**
     * A new SimpleDateFormat is made per call, since instances are not thread-safe; the device's
     * default time zone and locale apply.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "HH:mm" of the timestamp. */
    public static String timeStampToTime(Long millis) {
        // A null timestamp gives an empty string.
        return millis == null ? "" : format("HH:mm", millis);
    }

    /** "yyyy-MM-dd HH:mm" of the timestamp. */
    public static String timeStampToDateTime(Long millis) {
        return millis == null ? "" : format("yyyy-MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd" of the timestamp. */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }
}
