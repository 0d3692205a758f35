/*
 * Connects AccountDeleteCheckListFragment's four view fields to their layout ids, and routes
 * clicks on the notice text and the Next button to onViewClicked. The two clickable views are kept
 * in fields so that unbind can remove their listeners after clearing the fragment's fields. unbind
 * may run only once.
 */
package com.hikvision.park.setting.account.delete;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class AccountDeleteCheckListFragment_ViewBinding implements Unbinder {
  private AccountDeleteCheckListFragment target;

  private View noticeView;

  private View nextView;

  @UiThread
  public AccountDeleteCheckListFragment_ViewBinding(final AccountDeleteCheckListFragment target,
      View source) {
    this.target = target;

    target.mPreDeleteAccountTv = Utils.findRequiredViewAsType(source, R.id.pre_delete_account_tv, "field 'mPreDeleteAccountTv'", TextView.class);
    target.mAccountDeleteCheckListRv = Utils.findRequiredViewAsType(source, R.id.account_delete_check_list_rv, "field 'mAccountDeleteCheckListRv'", RecyclerView.class);
    View view;
    // Looks up the view first and then casts it to TextView, so a missing id and a wrong view type
    // fail with separate messages that name the field.
    view = Utils.findRequiredView(source, R.id.account_delete_notice, "field 'mAccountDeleteNotice' and method 'onViewClicked'");
    target.mAccountDeleteNotice = Utils.castView(view, R.id.account_delete_notice, "field 'mAccountDeleteNotice'", TextView.class);
    noticeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDeleteCheckListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreDeleteAccountTv = null;
    target.mAccountDeleteCheckListRv = null;
    target.mAccountDeleteNotice = null;
    target.mNextBtn = null;

    // Detaching the listeners stops these views from calling back into the fragment after
    // unbinding.
    noticeView.setOnClickListener(null);
    noticeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
