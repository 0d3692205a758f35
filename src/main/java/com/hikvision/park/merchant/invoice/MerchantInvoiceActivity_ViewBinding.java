/*
 * Connects the three buttons of MerchantInvoiceActivity's layout to its click methods and later
 * disconnects them. The constructor looks up each required view by id, keeps it in a field and
 * sets a ButterKnife debouncing listener that calls the matching activity method. unbind clears
 * the target and every listener, and throws if it is called a second time.
 */
package com.hikvision.park.merchant.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class MerchantInvoiceActivity_ViewBinding implements Unbinder {
  private MerchantInvoiceActivity target;

  private View viewInvoiceForCouponBtn;

  private View viewInvoiceRecordBtn;

  private View viewInvoiceNoticeBtn;

  @UiThread
  public MerchantInvoiceActivity_ViewBinding(final MerchantInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing
    // button fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.invoice_for_coupon_btn, "method 'onInvoiceForCouponBtnClicked'");
    viewInvoiceForCouponBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceForCouponBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "method 'onInvoiceRecordBtnClicked'");
    viewInvoiceRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceRecordBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_notice_btn, "method 'onInvoiceNoticeBtnClicked'");
    viewInvoiceNoticeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceNoticeBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    viewInvoiceForCouponBtn.setOnClickListener(null);
    viewInvoiceForCouponBtn = null;
    viewInvoiceRecordBtn.setOnClickListener(null);
    viewInvoiceRecordBtn = null;
    viewInvoiceNoticeBtn.setOnClickListener(null);
    viewInvoiceNoticeBtn = null;
  }
}
