/*
 * Formats a duration as localized hour and minute text, using three string resources chosen by
 * which parts are non-zero.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

/**
 * Turns durations into "x hours y minutes" texts.
 */
public class TimeTransUtils {

    public static String transSecondsToHm(Resources res, long seconds) {
        // Integer division drops leftover seconds, e.g. 3725 s becomes 62 min, which gives 1 hour
        // 2 minutes.
        return transMinToHm(res, seconds / 60);
    }

    public static String transMinToHm(Resources res, long minutes) {
        long hours = minutes / 60;
        long min = minutes % 60;
        // Under an hour, only minutes are shown, including "0" minutes for zero.
        if (hours == 0) {
            return res.getString(R.string.common_minutes_format, min);
        }
        if (min == 0) {
            return res.getString(R.string.common_hours_format, hours);
        }
        return res.getString(R.string.common_hours_minutes_format, hours, min);
    }
}
