/*
 * Binds BillOrderCheckFragment's twelve views and routes four buttons to its onViewClicked method.
 * The constructor finds each view by id. For the single, finish, variable and lower-lock buttons
 * it also keeps the raw View in a private field and attaches a debouncing click listener. unbind
 * nulls every fragment field, then detaches those four listeners through the kept references and
 * clears them.
 */
package com.hikvision.park.park.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.hongya.R;

public class BillOrderCheckFragment_ViewBinding implements Unbinder {
    private BillOrderCheckFragment target;

    @UiThread
    public BillOrderCheckFragment_ViewBinding(BillOrderCheckFragment target, View source) {
        this.target = target;

        target.mStateDv = Utils.findRequiredViewAsType(source, R.id.state_dv, "field 'mStateDv'", SimpleDraweeView.class);
        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
        target.mPayResultHintTv = Utils.findRequiredViewAsType(source, R.id.pay_result_hint_tv, "field 'mPayResultHintTv'", TextView.class);
        target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
        target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
        View view;
        // The lookup and the cast are split so the same View can be used for both the field and
        // the listener. The message names the field and the method for the error raised on a
        // missing id.
        view = Utils.findRequiredView(source, R.id.single_btn, "field 'mSingleBtn' and method 'onViewClicked'");
        target.mSingleBtn = Utils.castView(view, R.id.single_btn, "field 'mSingleBtn'", Button.class);
        singleBtnView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // debounced click is still pending. This stops a double tap from finishing twice or
        // sending two lower-lock requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is forwarded so onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        target.mDoubleBtnLayout = Utils.findRequiredViewAsType(source, R.id.double_btn_layout, "field 'mDoubleBtnLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'onViewClicked'");
        target.mFinishBtn = Utils.castView(view, R.id.finish_btn, "field 'mFinishBtn'", Button.class);
        finishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.variable_btn, "field 'mVariableBtn' and method 'onViewClicked'");
        target.mVariableBtn = Utils.castView(view, R.id.variable_btn, "field 'mVariableBtn'", Button.class);
        variableBtnView = view;
        // The variable button's action depends on the tag set by the result callbacks, not on
        // anything known at bind time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mParkingInfoLayout = Utils.findRequiredViewAsType(source, R.id.parking_info_layout, "field 'mParkingInfoLayout'", LinearLayout.class);
        target.mVehicleInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_info, "field 'mVehicleInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_lower_lock, "field 'mBtnLowerLock' and method 'onViewClicked'");
        target.mBtnLowerLock = Utils.castView(view, R.id.btn_lower_lock, "field 'mBtnLowerLock'", Button.class);
        lowerLockBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillOrderCheckFragment target = this.target;
        // target is cleared on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateDv = null;
        target.mStateTv = null;
        target.mPayResultHintTv = null;
        target.mPlateNoTv = null;
        target.mParkNameTv = null;
        target.mSingleBtn = null;
        target.mDoubleBtnLayout = null;
        target.mFinishBtn = null;
        target.mVariableBtn = null;
        target.mParkingInfoLayout = null;
        target.mVehicleInfoLayout = null;
        target.mBtnLowerLock = null;

        // Removing the listeners drops the anonymous listeners that hold the fragment through the
        // captured target.
        singleBtnView.setOnClickListener(null);
        singleBtnView = null;
        finishBtnView.setOnClickListener(null);
        finishBtnView = null;
        variableBtnView.setOnClickListener(null);
        variableBtnView = null;
        lowerLockBtnView.setOnClickListener(null);
        lowerLockBtnView = null;
    }

    /**
     * The raw views are kept only so that unbind can detach their listeners.
     */
    private View singleBtnView;
    private View finishBtnView;
    private View variableBtnView;
    private View lowerLockBtnView;
}
