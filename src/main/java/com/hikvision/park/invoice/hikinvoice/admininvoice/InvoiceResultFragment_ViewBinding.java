/*
 * Connects the result fragment's view fields and click handling to an inflated layout, and undoes
 * that connection. The constructor looks up each required view by id and casts it into the
 * matching fragment field. It also gives the three buttons debounced listeners that all forward to
 * the fragment's onViewClicked. The button views are kept here as well, so unbind can still detach
 * their listeners after the fragment's fields are nulled.
 */
package com.hikvision.park.invoice.hikinvoice.admininvoice;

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

public class InvoiceResultFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the binding as already released.
   */
  private InvoiceResultFragment target;

  /**
   * Kept separately because unbind nulls the fragment's button fields first, yet the listener
   * still has to be removed from this view.
   */
  private View viewRecommitBtn;

  private View viewContinueInvoiceBtn;

  private View viewInvoiceRecordBtn;

  @UiThread
  public InvoiceResultFragment_ViewBinding(final InvoiceResultFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or one of the wrong type raises an error that names the
    // field given in the quoted text.
    target.mCommitResultIv = Utils.findRequiredViewAsType(source, R.id.commit_result_iv, "field 'mCommitResultIv'", ImageView.class);
    target.mCommitResultTv = Utils.findRequiredViewAsType(source, R.id.commit_result_tv, "field 'mCommitResultTv'", TextView.class);
    target.mCommitResultExplainTv = Utils.findRequiredViewAsType(source, R.id.commit_result_explain_tv, "field 'mCommitResultExplainTv'", TextView.class);
    target.mInvoiceHeaderTv = Utils.findRequiredViewAsType(source, R.id.invoice_header_tv, "field 'mInvoiceHeaderTv'", TextView.class);
    target.mInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmount'", TextView.class);
    target.mCommitSuccessBtnLayout = Utils.findRequiredViewAsType(source, R.id.commit_success_btn_layout, "field 'mCommitSuccessBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recommit_btn, "field 'mRecommitBtn' and method 'onViewClicked'");
    target.mRecommitBtn = Utils.castView(view, R.id.recommit_btn, "field 'mRecommitBtn'", Button.class);
    viewRecommitBtn = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // retry does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_invoice_btn, "field 'mContinueInvoiceBtn' and method 'onViewClicked'");
    target.mContinueInvoiceBtn = Utils.castView(view, R.id.continue_invoice_btn, "field 'mContinueInvoiceBtn'", Button.class);
    viewContinueInvoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn' and method 'onViewClicked'");
    target.mInvoiceRecordBtn = Utils.castView(view, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn'", Button.class);
    viewInvoiceRecordBtn = view;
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
    InvoiceResultFragment target = this.target;
    // Since target is null after the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommitResultIv = null;
    target.mCommitResultTv = null;
    target.mCommitResultExplainTv = null;
    target.mInvoiceHeaderTv = null;
    target.mInvoiceAmount = null;
    target.mCommitSuccessBtnLayout = null;
    target.mRecommitBtn = null;
    target.mContinueInvoiceBtn = null;
    target.mInvoiceRecordBtn = null;

    // Each listener captures the fragment, so detaching it drops that reference from the view.
    viewRecommitBtn.setOnClickListener(null);
    viewRecommitBtn = null;
    viewContinueInvoiceBtn.setOnClickListener(null);
    viewContinueInvoiceBtn = null;
    viewInvoiceRecordBtn.setOnClickListener(null);
    viewInvoiceRecordBtn = null;
  }
}
