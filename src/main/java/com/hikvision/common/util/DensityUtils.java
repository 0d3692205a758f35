/*
 * Converts between dp or sp and pixels using the display metrics of the given Resources.
 */
package com.hikvision.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {
    public static int dp2px(Resources resources, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                resources.getDisplayMetrics()) + 0.5);
    }

    public static int sp2px(Resources resources, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                resources.getDisplayMetrics()) + 0.5);

    }

    public static float px2dp(Resources resources, float pxValue) {
        // The reverse conversions return unrounded floats. They divide by density, or by
        // scaledDensity, which also includes the user's font scale.
        float scale = resources.getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static float px2sp(Resources resources, float pxValue) {
        float fontScale = resources.getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }
}
