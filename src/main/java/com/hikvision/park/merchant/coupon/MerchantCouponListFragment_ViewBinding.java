/*
 * Looks up the fragment's two RecyclerViews and its TabLayout by id in the inflated root when
 * constructed, and unbind sets those fields and its own target to null; a second unbind throws
 * IllegalStateException.
 */
package com.hikvision.park.merchant.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.hongya.R;

public class MerchantCouponListFragment_ViewBinding implements Unbinder {
    private MerchantCouponListFragment target;

    @UiThread
    public MerchantCouponListFragment_ViewBinding(
            MerchantCouponListFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the layout or
        // the view has another type.
        target.mGivableCouponListRecyclerView = Utils.findRequiredViewAsType(
                source, R.id.givable_coupon_list_recycler_view, "field " +
                        "'mGivableCouponListRecyclerView'", RecyclerView.class);
        target.mPurchasableCouponListRecyclerView =
                Utils.findRequiredViewAsType(
                        source, R.id.purchasable_coupon_list_recycler_view,
                        "field 'mPurchasableCouponListRecyclerView'",
                        RecyclerView.class);
        target.mTabs = Utils.findRequiredViewAsType(
                source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantCouponListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, which is what makes a repeated unbind reach the
        // exception above.
        this.target = null;

        target.mGivableCouponListRecyclerView = null;
        target.mPurchasableCouponListRecyclerView = null;
        target.mTabs = null;
    }
}
