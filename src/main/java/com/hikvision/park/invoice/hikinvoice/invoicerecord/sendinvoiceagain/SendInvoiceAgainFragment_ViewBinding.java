/*
 * Connects SendInvoiceAgainFragment's fields to its views. The constructor looks up phone_tiv and
 * sure_btn in the source view and assigns them to the fragment. It also routes sure_btn clicks to
 * onViewClicked through a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.TextInputView;
import com.hikvision.park.hongya.R;

public class SendInvoiceAgainFragment_ViewBinding implements Unbinder {
  private SendInvoiceAgainFragment target;

  private View sureButtonView;

  @UiThread
  public SendInvoiceAgainFragment_ViewBinding(final SendInvoiceAgainFragment target,
      View source) {
    this.target = target;

    // findRequired lookups throw when the id is missing, naming the field in the message.
    target.mPhoneTiv = Utils.findRequiredViewAsType(source, R.id.phone_tiv, "field 'mPhoneTiv'", TextInputView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onViewClicked'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    // Kept so that unbind can detach the click listener it installs here.
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendInvoiceAgainFragment target = this.target;
    // target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTiv = null;
    target.mSureBtn = null;

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
