/*
 * Cycles through a list of texts in a TextSwitcher, sliding each new text in from below while the
 * old one slides up. A main-thread Handler reposts switchTask every stillTime ms, and each run
 * advances currentIndex, wrapping at the end. A click reports currentIndex when it points into the
 * list. setTextList shows the first text at once, without animation. startAutoScroll must be
 * called to begin cycling, and detaching from the window stops it.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of texts one after the other: each stays for the still time, then the next one
 * slides in from below. A tap reports the position of the text shown.
 */
public class AutoSwitchText extends TextSwitcher {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<CharSequence> texts = new ArrayList<>();

    /**
     * -1 means no text is shown. Otherwise it is the index into texts of the text on screen.
     */
    private int currentIndex = -1;

    /**
     * Duration in ms of both the slide-in and slide-out animations.
     */
    private long animTime = 300;

    /**
     * Time in ms each text stays before the next switch.
     */
    private long stillTime = 3000;

    private float textSizeSp = 14;

    private int textPadding;

    private int textColor = 0xFF333333;

    private OnItemClickListener onItemClickListener;

    /**
     * Reposts itself after each switch, so it keeps cycling until its callbacks are removed.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            showNext(true);
            handler.postDelayed(this, stillTime);
        }
    };

    public AutoSwitchText(Context context) {
        this(context, null);
    }

    public AutoSwitchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher calls this factory for its two child views. Each child reads the style
        // fields at that moment, so setText(int, int, int) must also restyle children that already
        // exist.
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setTextColor(textColor);
            tv.setPadding(textPadding, textPadding, textPadding, textPadding);
            tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return tv;
        });
        setOnClickListener(v -> {
            // Ignores taps while nothing is shown or the index is out of range.
            if (onItemClickListener != null && currentIndex >= 0 && currentIndex < texts.size()) {
                onItemClickListener.onItemClick(currentIndex);
            }
        });
        // Builds the default animations, so the switcher animates even if setAnimTime is never
        // called.
        updateAnimations();
    }

    public void setAnimTime(int millis) {
        this.animTime = millis;
        // Rebuilds both animations, because their duration is fixed when they are created.
        updateAnimations();
    }

    public void setTextStillTime(int millis) {
        // The new time applies from the next repost, so a switch that is already pending keeps its
        // old delay.
        this.stillTime = millis;
    }

    /** Text size in sp, padding in px and colour of both text views. */
    public void setText(int textSizeSp, int padding, int color) {
        this.textSizeSp = textSizeSp;
        this.textPadding = padding;
        this.textColor = color;
        // Restyles the children that already exist. Children created later pick up the new fields
        // through the factory.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setTextColor(color);
            tv.setPadding(padding, padding, padding, padding);
        }
    }

    public void setTextList(List<? extends CharSequence> list) {
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        // Resetting to -1 makes the following showNext land on index 0.
        currentIndex = -1;
        // The first text appears at once, without animation. Cycling is not restarted here.
        showNext(false);
    }

    public void startAutoScroll() {
        // Removes any pending switch first, so repeated calls never leave two chains of posts.
        stopAutoScroll();
        // With zero or one text there is nothing to cycle, so no task is posted.
        if (texts.size() > 1) {
            handler.postDelayed(switchTask, stillTime);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(switchTask);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void showNext(boolean animate) {
        if (texts.isEmpty()) {
            currentIndex = -1;
            setCurrentText("");
            return;
        }
        // Wraps around, e.g. with 3 texts index 2 goes to 0.
        currentIndex = (currentIndex + 1) % texts.size();
        if (animate) {
            // TextSwitcher.setText puts the text in the hidden child and plays the in and out
            // animations.
            setText(texts.get(currentIndex));
        } else {
            // setCurrentText replaces the visible child's text without animating.
            setCurrentText(texts.get(currentIndex));
        }
    }

    private void updateAnimations() {
        // Slides in from one own height below (y 1 to 0, relative to itself).
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        // Slides out upward, from y 0 to -1, relative to itself.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting task once the view is detached.
        stopAutoScroll();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
