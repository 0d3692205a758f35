/*
 * Connects InvoiceDetailFragment's annotated fields to the views of an inflated layout and routes
 * clicks on both buttons to its onViewClicked. The constructor looks up every view by id inside
 * the source view, casts each one to the field's type, and sets click listeners on the two
 * buttons. unbind reverses all of this. An instance allows exactly one unbind, after which the
 * fragment's view fields are null again.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.TextInputView;
import com.hikvision.park.hongya.R;

public class InvoiceDetailFragment_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private InvoiceDetailFragment target;

  /**
   * The two button views are kept so unbind can remove the listeners set on them after the
   * fragment's fields are cleared.
   */
  private View sendInvoiceAgainBtnView;
  private View restartInvoiceBtnView;

  @UiThread
  public InvoiceDetailFragment_ViewBinding(final InvoiceDetailFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing from the layout or the view
    // has another type; the quoted field name is used in that message.
    target.mInvoiceTitleTiv = Utils.findRequiredViewAsType(source, R.id.invoice_title_tiv,
        "field 'mInvoiceTitleTiv'", TextInputView.class);
    target.mInvoiceNumTiv = Utils
        .findRequiredViewAsType(source, R.id.invoice_num_tiv, "field 'mInvoiceNumTiv'",
            TextInputView.class);
    target.mInvoiceAmountTiv = Utils
        .findRequiredViewAsType(source, R.id.invoice_amount_tiv, "field 'mInvoiceAmountTiv'",
            TextInputView.class);
    target.mInvoiceApplyTimeTiv = Utils
        .findRequiredViewAsType(source, R.id.invoice_apply_time_tiv, "field 'mInvoiceApplyTimeTiv'",
            TextInputView.class);
    target.mPhoneTiv = Utils
        .findRequiredViewAsType(source, R.id.phone_tiv, "field 'mPhoneTiv'", TextInputView.class);
    // The button is fetched as a plain View first, so the same reference can be cast into the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.restart_send_invoice_btn,
        "field 'mRestartSendInvoiceBtn' and method 'onViewClicked'");
    target.mRestartSendInvoiceBtn = Utils
        .castView(view, R.id.restart_send_invoice_btn, "field 'mRestartSendInvoiceBtn'",
            Button.class);
    sendInvoiceAgainBtnView = view;
    // The debouncing listener drops a click that comes before it has re-enabled after the previous
    // one. Both buttons forward the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.restart_invoice_btn, "field 'mRestartInvoiceBtn' and method 'onViewClicked'");
    target.mRestartInvoiceBtn = Utils
        .castView(view, R.id.restart_invoice_btn, "field 'mRestartInvoiceBtn'", Button.class);
    restartInvoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInvoiceStateTv = Utils
        .findRequiredViewAsType(source, R.id.invoice_state_tv, "field 'mInvoiceStateTv'",
            TextView.class);
    target.mInvoiceStateBtnLayout = Utils
        .findRequiredViewAsType(source, R.id.invoice_state_btn_layout, "field 'mInvoiceStateBtnLayout'",
            LinearLayout.class);
    target.mInvoiceNumLayout = Utils
        .findRequiredViewAsType(source, R.id.invoice_num_layout, "field 'mInvoiceNumLayout'",
            LinearLayout.class);
    target.mTaxpayerAddrLayout = Utils
        .findRequiredViewAsType(source, R.id.taxpayer_addr_layout, "field 'mTaxpayerAddrLayout'",
            LinearLayout.class);
    target.mTaxpayerAddrTiv = Utils
        .findRequiredViewAsType(source, R.id.taxpayer_addr_tiv, "field 'mTaxpayerAddrTiv'",
            TextInputView.class);
    target.mTaxpayerAccountLayout = Utils
        .findRequiredViewAsType(source, R.id.taxpayer_account_layout, "field 'mTaxpayerAccountLayout'",
            LinearLayout.class);
    target.mTaxpayerAccountTiv = Utils
        .findRequiredViewAsType(source, R.id.taxpayer_account_tiv, "field 'mTaxpayerAccountTiv'",
            TextInputView.class);
    target.mRemarkLayout = Utils
        .findRequiredViewAsType(source, R.id.remark_layout, "field 'mRemarkLayout'", LinearLayout.class);
    target.mRemarkTiv = Utils
        .findRequiredViewAsType(source, R.id.remark_tiv, "field 'mRemarkTiv'", TextInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the nulling below can still
    // reach the fragment.
    InvoiceDetailFragment target = this.target;
    // A second call finds target null and throws instead of touching fields that are already
    // cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mInvoiceTitleTiv = null;
    target.mInvoiceNumTiv = null;
    target.mInvoiceAmountTiv = null;
    target.mInvoiceApplyTimeTiv = null;
    target.mPhoneTiv = null;
    target.mRestartSendInvoiceBtn = null;
    target.mRestartInvoiceBtn = null;
    target.mInvoiceStateTv = null;
    target.mInvoiceStateBtnLayout = null;
    target.mInvoiceNumLayout = null;
    target.mTaxpayerAddrLayout = null;
    target.mTaxpayerAddrTiv = null;
    target.mTaxpayerAccountLayout = null;
    target.mTaxpayerAccountTiv = null;
    target.mRemarkLayout = null;
    target.mRemarkTiv = null;

    // Removing the listeners drops their reference to the fragment, so these button views no
    // longer keep it reachable.
    sendInvoiceAgainBtnView.setOnClickListener(null);
    sendInvoiceAgainBtnView = null;
    restartInvoiceBtnView.setOnClickListener(null);
    restartInvoiceBtnView = null;
  }
}
