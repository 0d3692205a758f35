package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for a label or value of a form row; setMText sets its text.
 */
public class ComposeTextView extends AppCompatTextView {

    public ComposeTextView(Context context) {
        super(context);
    }

    public ComposeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        // A null text shows as empty.
        setText(text);
    }
}
