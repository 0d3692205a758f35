/*
 * Decides once, just before a coupon row is drawn, whether its parking-scope text fits its view;
 * if it does not, it shows the arrow and makes the scope area clickable with an
 * ArrowToggleClickListener that reads this object's fields.
 */
package com.hikvision.park.user.coupon;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

class ScopeTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final float requiredWidth;

    final TextView textView;

    final ViewHolder holder;

    ScopeTextPreDrawListener(UserCouponListFragment ucf, TextView scopeTv, float scopeWidth,
                             ViewHolder holder) {
        textView = scopeTv;
        requiredWidth = scopeWidth;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the check run once per registration, so later redraws,
        // including those caused by toggling, do not rebind the click listener.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (textView.getMeasuredWidth() >= requiredWidth) {
            holder.setVisible(R.id.arrow_img, false);
            holder.getView(R.id.parking_scope_layout).setClickable(false);
        } else {
            holder.setVisible(R.id.arrow_img, true);
            holder.getView(R.id.parking_scope_layout).setClickable(true);
            holder.setOnClickListener(R.id.parking_scope_layout, new ArrowToggleClickListener(this));
        }
        return true;
    }


}
