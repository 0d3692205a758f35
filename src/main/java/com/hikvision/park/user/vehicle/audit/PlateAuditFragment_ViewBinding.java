/*
 * Binds PlateAuditFragment's annotated fields to views found in a root view, and routes clicks on
 * the note text and the confirm button to onConfirmBtnClicked. The constructor looks up each view
 * by id and fails, naming the quoted field, if the view is missing or has the wrong type. unbind
 * nulls those fields, detaches both click listeners, and allows only one call per binding.
 */
package com.hikvision.park.user.vehicle.audit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class PlateAuditFragment_ViewBinding implements Unbinder {
  private PlateAuditFragment target;

  /**
   * Both click-bound views are kept so that unbind can remove their listeners.
   */
  private View balanceNoteView;

  private View confirmBtnView;

  @UiThread
  public PlateAuditFragment_ViewBinding(final PlateAuditFragment target, View source) {
    this.target = target;

    View view;
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mIdCardNumEt = Utils.findRequiredViewAsType(source, R.id.id_card_num_et, "field 'mIdCardNumEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.balance_auto_deduction_note_tv, "field 'mBalanceAutoDeductionNoteTv' and method 'onConfirmBtnClicked'");
    target.mBalanceAutoDeductionNoteTv = Utils.castView(view, R.id.balance_auto_deduction_note_tv, "field 'mBalanceAutoDeductionNoteTv'", TextView.class);
    balanceNoteView = view;
    // The debouncing listener filters rapid repeat taps before it calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked(p0);
      }
    });
    target.mPicGridRv = Utils.findRequiredViewAsType(source, R.id.pic_grid_rv, "field 'mPicGridRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateAuditFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mIdCardNumEt = null;
    target.mPhoneEt = null;
    target.mBalanceAutoDeductionNoteTv = null;
    target.mConfirmBtn = null;
    target.mPicGridRv = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    balanceNoteView.setOnClickListener(null);
    balanceNoteView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
