/*
 * Binds the refresh stub's error TextView and refresh Button into a RefreshStubView holder, and
 * releases both on unbind. Both lookups run once in the constructor against the inflated stub
 * view, and a missing id throws. unbind may run only once, after which the holder's fields are
 * null.
 */
package com.hikvision.park.park;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class ParkRecordDetailFragment$RefreshStubView_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment.RefreshStubView target;

  @UiThread
  public ParkRecordDetailFragment$RefreshStubView_ViewBinding(ParkRecordDetailFragment.RefreshStubView target,
      View source) {
    this.target = target;

    target.mParkingFeeErrorTv = Utils.findRequiredViewAsType(source, R.id.parking_fee_error_tv, "field 'mParkingFeeErrorTv'", TextView.class);
    // Both lookups must succeed; if either id is absent from the stub layout, construction stops
    // with an exception and no holder is usable.
    target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_bill_btn, "field 'mRefreshButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment.RefreshStubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkingFeeErrorTv = null;
    target.mRefreshButton = null;
  }
}
