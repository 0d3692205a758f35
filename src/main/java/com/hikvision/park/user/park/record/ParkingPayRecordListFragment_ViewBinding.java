/*
 * Binds ParkingPayRecordListFragment's RecyclerView from the inflated layout and clears it again
 * on unbind. The lookup fails if the id is missing from source. A second unbind throws, because
 * the first one nulls target.
 */
package com.hikvision.park.user.park.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class ParkingPayRecordListFragment_ViewBinding implements Unbinder {
  private ParkingPayRecordListFragment target;

  @UiThread
  public ParkingPayRecordListFragment_ViewBinding(ParkingPayRecordListFragment target,
      View source) {
    this.target = target;

    target.mParkingRecordListRv = Utils.findRequiredViewAsType(source, R.id.parking_record_list_rv, "field 'mParkingRecordListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingPayRecordListFragment target = this.target;
    // A null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkingRecordListRv = null;
  }
}
