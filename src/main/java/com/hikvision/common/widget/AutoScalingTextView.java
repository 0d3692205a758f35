/*
 * A single-line text view that shrinks its text size one pixel at a time until the text fits the
 * width inside the padding. It never goes below 8 px and never grows above the size it had when
 * constructed. Fitting runs when the text is set through setScalingText and when the width
 * changes.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text until it fits its width.
 */
public class AutoScalingTextView extends AppCompatTextView {

    /**
     * A floor in pixels, so very long text stops shrinking here and may overflow.
     */
    private static final float MIN_TEXT_SIZE_PX = 8f;

    /**
     * Taken once from the size set at construction and used as the start of every fit, so an
     * earlier shrink never carries over.
     */
    private float maxTextSize;

    public AutoScalingTextView(Context context) {
        this(context, null);
    }

    public AutoScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    public void setScalingText(CharSequence text) {
        setText(text);
        // Before layout the width is 0 and fit returns early. onSizeChanged then fits the text
        // once the view gets its width.
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        // A copy of the paint is measured, so the trial sizes do not touch the view's own paint.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // Steps down 1 px until the text's width fits within the available width or the size
        // reaches the floor.
        while (size > MIN_TEXT_SIZE_PX && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
