/*
 * Adds a foreground colour or an absolute text size to a character range [start, end) of a
 * SpannableString. getColorSpanStr wraps a plain string and colours it in one call.
 */
package com.hikvision.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Colours and sizes parts of a text.
 */
public class SpanStringUtils {

    public static void setColorSpan(SpannableString str, int color, int start, int end) {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range does not
        // take the colour.
        str.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** size in dip */
    public static void setSizeSpan(SpannableString str, int size, int start, int end) {
        // The "true" flag makes the size a dip value rather than pixels.
        str.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableString getColorSpanStr(String text, int color, int start, int end) {
        SpannableString str = new SpannableString(text);
        setColorSpan(str, color, start, end);
        return str;
    }
}
