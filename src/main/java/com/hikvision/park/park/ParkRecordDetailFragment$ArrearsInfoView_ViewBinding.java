/*
 * Binds the arrears stub's total-arrears TextView into an ArrearsInfoView holder and releases it
 * again. The constructor looks the view up by id against the inflated stub and throws if it is
 * missing. unbind nulls the holder's field and may run only once.
 */
package com.hikvision.park.park;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class ParkRecordDetailFragment$ArrearsInfoView_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment.ArrearsInfoView target;

  @UiThread
  public ParkRecordDetailFragment$ArrearsInfoView_ViewBinding(ParkRecordDetailFragment.ArrearsInfoView target,
      View source) {
    this.target = target;

    target.mTotalArrearsTv = Utils.findRequiredViewAsType(source, R.id.total_arrears_tv, "field 'mTotalArrearsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment.ArrearsInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call fails the null check above
    // instead of touching the holder again.
    this.target = null;

    target.mTotalArrearsTv = null;
  }
}
