/*
 * Connects AdminInvoiceActivity's three buttons to its fields and click handlers. For each button,
 * the constructor finds the required view, casts it into the matching field and sets a debouncing
 * listener that calls the handler. It keeps each view so that unbind can later detach the
 * listener. unbind clears the target, the fields and the listeners, and can succeed only once.
 */
package com.hikvision.park.invoice.thirdinvoice;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

/**
 * Binds the three buttons of AdminInvoiceActivity, routes their clicks to its handlers, and is
 * undone as a whole by unbind().
 */
public class AdminInvoiceActivity_ViewBinding implements Unbinder {
  private AdminInvoiceActivity target;

  private View viewInvoiceBtn;

  private View viewInvoiceRecordBtn;

  private View viewExplainInvoiceBtn;

  @UiThread
  public AdminInvoiceActivity_ViewBinding(final AdminInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is not in the layout, naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.invoice_btn, "field 'mInvoiceBtn' and method 'onInvoiceBtnClicked'");
    target.mInvoiceBtn = Utils.castView(view, R.id.invoice_btn, "field 'mInvoiceBtn'", Button.class);
    viewInvoiceBtn = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not open the chooser dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn' and method 'onInvoiceRecordBtnClicked'");
    target.mInvoiceRecordBtn = Utils.castView(view, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn'", Button.class);
    viewInvoiceRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceRecordBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn' and method 'onExplainInvoiceBtnClicked'");
    target.mExplainInvoiceBtn = Utils.castView(view, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn'", Button.class);
    viewExplainInvoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplainInvoiceBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminInvoiceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceBtn = null;
    target.mInvoiceRecordBtn = null;
    target.mExplainInvoiceBtn = null;

    // Each listener is removed from its kept view so the view no longer holds a path back to the
    // activity's handlers.
    viewInvoiceBtn.setOnClickListener(null);
    viewInvoiceBtn = null;
    viewInvoiceRecordBtn.setOnClickListener(null);
    viewInvoiceRecordBtn = null;
    viewExplainInvoiceBtn.setOnClickListener(null);
    viewExplainInvoiceBtn = null;
  }
}
