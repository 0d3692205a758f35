/*
 * Binds ParkingPayListFragment's views from the inflated layout and wires up the batch pay button.
 * The constructor fills the fragment's fields, and unbind clears them. Each required lookup fails
 * if its id is absent from source. The button's click goes through a debouncing listener to
 * onBatchPayBtnClicked. A second unbind throws, so each binding can be released only once.
 */
package com.hikvision.park.user.park.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;

public class ParkingPayListFragment_ViewBinding implements Unbinder {
  private ParkingPayListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's mBatchPayBtn field has
   * already been nulled.
   */
  private View batchPayBtnView;

  @UiThread
  public ParkingPayListFragment_ViewBinding(final ParkingPayListFragment target, View source) {
    this.target = target;

    target.mBillListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bill_list_recycler_view, "field 'mBillListRecyclerView'", RecyclerView.class);
    target.mBillCountTv = Utils.findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'", TextView.class);
    target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
    target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'", LinearLayout.class);
    // Looked up once as a plain View, so the same instance serves both the typed field and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method 'onBatchPayBtnClicked'");
    target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'", Button.class);
    batchPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBatchPayBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingPayListFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillListRecyclerView = null;
    target.mBillCountTv = null;
    target.mPayAmountTv = null;
    target.mBottomPayLayout = null;
    target.mBatchPayBtn = null;

    // Removing the listener drops the anonymous listener's hold on target, so the button no longer
    // reaches the fragment after unbind.
    batchPayBtnView.setOnClickListener(null);
    batchPayBtnView = null;
  }
}
