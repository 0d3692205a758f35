/*
 * Turns a distance in metres into text in metres below 1000 and in kilometres with one decimal
 * from 1000 up.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

import java.util.Locale;

/**
 * Distance in metres to a "800m" / "1.2km" text.
 */
public class DistanceConverter {

    public static String m2km(Resources res, Integer meters) {
        // A null distance counts as 0.
        int m = meters == null ? 0 : meters;
        if (m < 1000) {
            return res.getString(R.string.common_distance_m, m);
        }
        // 1234 m gives 1.234f, formatted as "1.2"; Locale.US keeps a dot as the decimal sign
        // whatever the device language.
        return res.getString(R.string.common_distance_km, String.format(Locale.US, "%.1f", m / 1000f));
    }
}
