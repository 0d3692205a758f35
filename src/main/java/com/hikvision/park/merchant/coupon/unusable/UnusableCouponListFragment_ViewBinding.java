/*
 * Assigns the fragment's RecyclerView field from the inflated layout and fails if that view is
 * absent or of the wrong type. On unbind it clears the field, and a second unbind throws because
 * the binding is already cleared.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class UnusableCouponListFragment_ViewBinding implements Unbinder {
  private UnusableCouponListFragment target;

  @UiThread
  public UnusableCouponListFragment_ViewBinding(UnusableCouponListFragment target, View source) {
    this.target = target;

    target.mUnusableListRecyclerView = Utils.findRequiredViewAsType(source, R.id.unusable_list_recycler_view, "field \'mUnusableListRecyclerView\'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnusableCouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnusableListRecyclerView = null;
  }
}
