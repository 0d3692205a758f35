/*
 * A text view forced to a single line for showing a plate number.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a plate number on one line.
 */
public class PlateNumTextView extends AppCompatTextView {

    public PlateNumTextView(Context context) {
        this(context, null);
    }

    public PlateNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
