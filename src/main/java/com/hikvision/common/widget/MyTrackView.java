/*
 * A vertical A–Z index bar. onDraw splits the height into 26 equal cells and centres one letter in
 * each. A touch maps its y position to a cell and calls the listener only when the cell changes.
 * lastIndex keeps the letter last reported during the current gesture and is cleared when the
 * finger lifts or the gesture is cancelled.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z letter bar beside a city list: touching or sliding over a letter reports it.
 */
public class MyTrackView extends View {

    /**
     * 26 letters. The cell height and the touch mapping both divide by this length, so the drawn
     * and touched cells line up.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnTrackListener trackListener;

    /**
     * -1 means no letter has been reported in the current gesture.
     */
    private int lastIndex = -1;

    public MyTrackView(Context context) {
        this(context, null);
    }

    public MyTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // A 12 sp size converted to pixels with the font scale, so it follows the user's text size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTrackListener(OnTrackListener listener) {
        this.trackListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Centres the glyph in its cell. ascent is negative, so subtracting (descent + ascent)
            // / 2 moves the baseline down by half the glyph height.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing lastIndex lets the next touch report a letter even if it is the same one
            // again.
            lastIndex = -1;
            return true;
        }
        if (getHeight() > 0) {
            // Maps y to a cell, e.g. height 520, y 130 gives 130 / 520 * 26 = 6.5, cut to 6, which
            // is "G".
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // Clamps to the first or last letter when the finger slides above or below the bar.
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            // Reports only on a change of cell, so small moves within one letter are not repeated.
            if (index != lastIndex) {
                lastIndex = index;
                if (trackListener != null) {
                    trackListener.getTrackLetter(LETTERS[index]);
                }
            }
        }
        // Returning true keeps this view receiving the whole gesture.
        return true;
    }

    public interface OnTrackListener {
        void getTrackLetter(String letter);
    }
}
