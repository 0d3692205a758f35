/*
 * Connects AccountDeleteCheckResultFragment to its layout. The constructor finds the result list
 * and the confirm button in the given root view, stores them in the fragment's fields and sends
 * button clicks to the fragment's onViewClicked. Unbind reverses this and may run only once.
 */
package com.hikvision.park.setting.account.delete;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

/**
 * Binds the result list and the confirm button, whose clicks go to onViewClicked.
 */
public class AccountDeleteCheckResultFragment_ViewBinding implements Unbinder {
  private AccountDeleteCheckResultFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the fragment's
   * field has been cleared.
   */
  private View confirmView;

  @UiThread
  public AccountDeleteCheckResultFragment_ViewBinding(final AccountDeleteCheckResultFragment target,
      View source) {
    this.target = target;

    target.mCheckResultRv = Utils.findRequiredViewAsType(source, R.id.check_result_rv, "field 'mCheckResultRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_account_delete_btn, "field 'mConfirmAccountDeleteBtn' and method 'onViewClicked'");
    target.mConfirmAccountDeleteBtn = Utils.castView(view, R.id.confirm_account_delete_btn, "field 'mConfirmAccountDeleteBtn'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run the message it
    // posts after each click, so a quick double tap calls onViewClicked once.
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
    AccountDeleteCheckResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckResultRv = null;
    target.mConfirmAccountDeleteBtn = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
