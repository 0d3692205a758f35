/*
 * Binds AuthAccountBindFragment's RecyclerView field to the view with id
 * auth_account_list_recycler_view, and clears that field again on unbind.
 */
package com.hikvision.park.setting.account.binding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class AuthAccountBindFragment_ViewBinding implements Unbinder {
  private AuthAccountBindFragment target;

  @UiThread
  public AuthAccountBindFragment_ViewBinding(AuthAccountBindFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view is not a RecyclerView.
    target.mAuthAccountListRecyclerView = Utils.findRequiredViewAsType(source, R.id.auth_account_list_recycler_view, "field 'mAuthAccountListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAccountBindFragment target = this.target;
    // Unbinding twice fails, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthAccountListRecyclerView = null;
  }
}
