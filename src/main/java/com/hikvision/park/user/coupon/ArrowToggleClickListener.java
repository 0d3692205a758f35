/*
 * Expands or collapses a coupon row's parking-scope text on each click, reading the text view and
 * row holder from the pre-draw listener that installs it.
 */
package com.hikvision.park.user.coupon;

import android.view.View;

import com.hikvision.park.hongya.R;

class ArrowToggleClickListener implements View.OnClickListener {


    final ScopeTextPreDrawListener listener;

    ArrowToggleClickListener(ScopeTextPreDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A one-line layout counts as collapsed, so it expands and points the arrow up; otherwise
        // it collapses and points it down.
        if (listener.textView.getLayout().getLineCount() == 1) {
            listener.textView.setSingleLine(false);
            listener.holder.setImageResource(R.id.arrow_img, R.drawable.arrow_up_black);
        } else {
            listener.textView.setSingleLine(true);
            listener.holder.setImageResource(R.id.arrow_img, R.drawable.arrow_down_black);
        }
    }
}
