/*
 * Connects the fragment's annotated fields and click handler to the inflated view tree. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * also attaches a debouncing click listener to the back, finish and give buttons that routes
 * clicks to onViewClicked. It keeps the three button views so that unbind can remove their
 * listeners and then null every field it set.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class MerchantCouponOrderCheckFragment_ViewBinding implements Unbinder {
  private MerchantCouponOrderCheckFragment target;

  /**
   * Held only so that unbind can detach the listeners; the finish and give buttons have no
   * fragment field of their own.
   */
  private View backBtnView;
  private View finishBtnView;
  private View toGiveBtnView;

  @UiThread
  public MerchantCouponOrderCheckFragment_ViewBinding(final MerchantCouponOrderCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // string names the field in that error message.
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field \'mStateImg\'", ImageView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field \'mStateTv\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field \'mBackBtn\' and method \'onViewClicked\'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field \'mBackBtn\'", Button.class);
    backBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDoubleBtnLayout = Utils.findRequiredViewAsType(source, R.id.double_btn_layout, "field \'mDoubleBtnLayout\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.finish_btn, "method \'onViewClicked\'");
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_give_btn, "method \'onViewClicked\'");
    toGiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantCouponOrderCheckFragment target = this.target;
    // Calling unbind twice is an error. target is nulled first so that this check catches the
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateImg = null;
    target.mStateTv = null;
    target.mBackBtn = null;
    target.mDoubleBtnLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    toGiveBtnView.setOnClickListener(null);
    toGiveBtnView = null;
  }
}
