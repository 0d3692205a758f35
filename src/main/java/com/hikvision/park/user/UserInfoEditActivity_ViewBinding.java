/*
 * Connects UserInfoEditActivity's annotated fields and click method to the inflated layout and
 * undoes the connection in unbind. The constructor looks up the three text views and the four
 * clickable rows, storing each row in a field so unbind can later clear its listener. Every row
 * forwards clicks to onViewClicked. unbind may run once; a second call throws because target is
 * already null.
 */
package com.hikvision.park.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  private View view2131230845;

  private View view2131231577;

  private View view2131231450;

  private View view2131231549;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is missing from the layout or has the wrong type, naming the
    // field or method in the message, so a layout mismatch fails at bind time.
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'mPasswordTv'", TextView.class);
    // The binding row is both a field and a click target, so one lookup serves both the cast into
    // mAuthBindingLayout and the listener.
    view = Utils.findRequiredView(source, R.id.auth_binding_layout, "field 'mAuthBindingLayout' and method 'onViewClicked'");
    target.mAuthBindingLayout = Utils.castView(view, R.id.auth_binding_layout, "field 'mAuthBindingLayout'", RelativeLayout.class);
    view2131230845 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "method 'onViewClicked'");
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_layout, "method 'onViewClicked'");
    view2131231549 = view;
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
    UserInfoEditActivity target = this.target;
    // Clearing target marks the binding as released; the fields and listeners are then nulled so
    // neither the activity nor its views keep references through this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameTv = null;
    target.mPhoneTv = null;
    target.mPasswordTv = null;
    target.mAuthBindingLayout = null;

    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
  }
}
