/*
 * Binds the invoice dialog's views and click handlers for ButterKnife. The constructor looks up
 * each required view by id, casts it into the target's field, and attaches debounced click
 * listeners to the cancel text and the confirm button. The listeners forward to the target's
 * onViewClicked methods. unbind undoes this by clearing the fields and listeners, so the dialog
 * and its views stop referencing each other.
 */
package com.hikvision.park.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.TextInputView;
import com.hikvision.park.hongya.R;

public class HikInvoiceBottomDialog_ViewBinding implements Unbinder {
  private HikInvoiceBottomDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public HikInvoiceBottomDialog_ViewBinding(final HikInvoiceBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout,
    // so an incomplete layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInvoiceTypeTiv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tiv, "field 'mInvoiceTypeTiv'", TextInputView.class);
    target.mInvoiceHeaderTiv = Utils.findRequiredViewAsType(source, R.id.invoice_header_tiv, "field 'mInvoiceHeaderTiv'", TextInputView.class);
    target.mInvoiceNumTiv = Utils.findRequiredViewAsType(source, R.id.invoice_num_tiv, "field 'mInvoiceNumTiv'", TextInputView.class);
    target.mPhoneNumTiv = Utils.findRequiredViewAsType(source, R.id.phone_num_tiv, "field 'mPhoneNumTiv'", TextInputView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Two handler methods are bound to sure_btn: the no-argument overload runs first, then the
        // View overload that notifies the listener and dismisses.
        target.onViewClicked();
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HikInvoiceBottomDialog target = this.target;
    // target is nulled by the first unbind, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelTv = null;
    target.mInvoiceTypeTiv = null;
    target.mInvoiceHeaderTiv = null;
    target.mInvoiceNumTiv = null;
    target.mPhoneNumTiv = null;
    target.mSureBtn = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
