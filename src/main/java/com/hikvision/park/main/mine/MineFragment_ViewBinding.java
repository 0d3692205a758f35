/*
 * Implements the ButterKnife Unbinder for MineFragment. The constructor looks up each bound view
 * in the source view by id, assigns it to the fragment's fields, and routes clicks on four views
 * to onViewClicked. The clickable views are also kept here so that unbind can remove their
 * listeners. unbind nulls the fragment's view fields and then detaches the listeners. A second
 * unbind throws.
 */
package com.hikvision.park.main.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View viewMerchantManageLayout;

  private View viewUserInfoLayout;

  private View viewMonitoredVehicleManageTv;

  private View viewMessageBtn;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the source view or the view is not
    // of the given class, so the layout must contain every bound id.
    target.mLoginRegisterTv = Utils.findRequiredViewAsType(source, R.id.login_register_tv, "field 'mLoginRegisterTv'", TextView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_layout, "field 'mUserInfoLayout' and method 'onViewClicked'");
    target.mUserInfoLayout = Utils.castView(view, R.id.user_info_layout, "field 'mUserInfoLayout'", RelativeLayout.class);
    viewUserInfoLayout = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMessageHintView = Utils.findRequiredView(source, R.id.message_hint_view, "field 'mMessageHintView'");
    view = Utils.findRequiredView(source, R.id.merchant_manage_layout, "field 'mMerchantManageLayout' and method 'onViewClicked'");
    target.mMerchantManageLayout = Utils.castView(view, R.id.merchant_manage_layout, "field 'mMerchantManageLayout'", RelativeLayout.class);
    viewMerchantManageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mServiceItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_item_recycler_view, "field 'mServiceItemRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.monitored_vehicle_manage_tv, "field 'mMonitoredVehicleManageTv' and method 'onViewClicked'");
    target.mMonitoredVehicleManageTv = Utils.castView(view, R.id.monitored_vehicle_manage_tv, "field 'mMonitoredVehicleManageTv'", TextView.class);
    viewMonitoredVehicleManageTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMainBusinessRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_business_recycler_view, "field 'mMainBusinessRecyclerView'", RecyclerView.class);
    target.mVariousCountInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.various_count_info_recycler_view, "field 'mVariousCountInfoRecyclerView'", RecyclerView.class);
    // message_btn is looked up only to attach the click listener; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.message_btn, "method 'onViewClicked'");
    viewMessageBtn = view;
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
    MineFragment target = this.target;
    // Throws on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer references the fragment.
    this.target = null;

    target.mLoginRegisterTv = null;
    target.mNickNameTv = null;
    target.mPhoneNumTv = null;
    target.mUserInfoLayout = null;
    target.mMessageHintView = null;
    target.mMerchantManageLayout = null;
    target.mServiceItemRecyclerView = null;
    target.mMonitoredVehicleManageTv = null;
    target.mMainBusinessRecyclerView = null;
    target.mVariousCountInfoRecyclerView = null;

    // Listeners are removed because the fragment reuses its root view. Otherwise a click could
    // still reach onViewClicked while the fields are null.
    viewUserInfoLayout.setOnClickListener(null);
    viewUserInfoLayout = null;
    viewMerchantManageLayout.setOnClickListener(null);
    viewMerchantManageLayout = null;
    viewMonitoredVehicleManageTv.setOnClickListener(null);
    viewMonitoredVehicleManageTv = null;
    viewMessageBtn.setOnClickListener(null);
    viewMessageBtn = null;
  }
}
