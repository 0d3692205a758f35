/*
 * Binds UserNameEditActivity's text field and its cancel and done buttons to the inflated layout,
 * routing both button clicks through debouncing listeners to onViewClicked. The two buttons are
 * kept in fields so unbind can remove their listeners; unbind nulls the text field and throws if
 * called a second time.
 */
package com.hikvision.park.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.hongya.R;

public class UserNameEditActivity_ViewBinding implements Unbinder {
  private UserNameEditActivity target;

  private View view2131230966;

  private View view2131231118;

  @UiThread
  public UserNameEditActivity_ViewBinding(final UserNameEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws when nick_name_et is missing or is not an AdvancedEditText, so a layout mismatch
    // surfaces at bind time.
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNickNameEt'", AdvancedEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv_btn, "method 'onViewClicked'");
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv_btn, "method 'onViewClicked'");
    view2131231118 = view;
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
    UserNameEditActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameEt = null;

    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
  }
}
