/*
 * Wires a ParkRecordDetailFragment to its inflated layout: the constructor looks up each view by
 * id, casts it to the field's type and stores it on the fragment, and five of those views also get
 * click listeners that forward to the fragment's onViewClicked. The binding keeps its own
 * references to the clickable views so that unbind can detach their listeners later. unbind clears
 * every fragment field and listener and may be called once; a second call throws. Construction
 * must happen after the layout is inflated, since a missing id fails at once.
 */
package com.hikvision.park.park;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.hongya.R;
import com.youth.banner.Banner;

public class ParkRecordDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled here; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private ParkRecordDetailFragment target;

    /**
     * This and the next four View fields hold the clickable views only so unbind can remove their
     * listeners, because the fragment's own fields are already nulled by then.
     */
    private View plateNoView;

    private View lowerLockView;

    private View couponNameView;  // 优惠券

    private View actualPaidTotalView;

    private View recordStateContentView;

    @UiThread
    public ParkRecordDetailFragment_ViewBinding(final ParkRecordDetailFragment target, View source) {
        this.target = target;

        // Each findRequired call throws an exception naming the field if the id is absent from
        // source, and the AsType and castView variants also throw if the view is not of the stated
        // class, so a layout change shows up at bind time rather than as a later null.
        target.mChooseMethodPayLayout = Utils.findRequiredViewAsType(source, R.id.choose_method_pay_layout, "field 'mChooseMethodPayLayout'", FrameLayout.class);
        target.mRecordStateBgView = Utils.findRequiredView(source, R.id.record_state_bg_view, "field 'mRecordStateBgView'");
        target.mRecordStateTitleTv = Utils.findRequiredViewAsType(source, R.id.record_state_title_tv, "field 'mRecordStateTitleTv'", TextView.class);
        // Clickable views are looked up as a plain View first so the same object can be cast into
        // the fragment field, kept in the binding's own field and given a listener.
        View recordStateContentTv = Utils.findRequiredView(source, R.id.record_state_content_tv, "field 'mRecordStateContentTv' and method 'onViewClicked'");
        target.mRecordStateContentTv = Utils.castView(recordStateContentTv, R.id.record_state_content_tv, "field 'mRecordStateContentTv'", TextView.class);
        recordStateContentView = recordStateContentTv;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once; the fragment tells the five
        // sources apart by the id of v.
        recordStateContentTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mRecordStateLayout = Utils.findRequiredViewAsType(source, R.id.record_state_layout, "field 'mRecordStateLayout'", LinearLayout.class);
        // The plate number text is the second clickable view and goes to the same onViewClicked
        // handler.
        View plateNoTv = Utils.findRequiredView(source, R.id.plate_no_tv, "field 'mPlateNoTv' and method 'onViewClicked'");
        target.mPlateNoTv = Utils.castView(plateNoTv, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
        plateNoView = plateNoTv;
        plateNoTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
        target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
        target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
        target.mTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'mTotalFeeTv'", TextView.class);
        // The coupon name text is also clickable and shares the onViewClicked handler.
        View couponNameTv = Utils.findRequiredView(source, R.id.coupon_name_tv, "field 'mCouponNameTv' and method 'onViewClicked'");
        target.mCouponNameTv = Utils.castView(couponNameTv, R.id.coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
        couponNameView = couponNameTv;
        couponNameTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCardDeductMoneyTv = Utils.findRequiredViewAsType(source, R.id.card_deduct_money_tv, "field 'mCardDeductMoneyTv'", TextView.class);
        target.mCouponDiscountTv = Utils.findRequiredViewAsType(source, R.id.coupon_discount_tv, "field 'mCouponDiscountTv'", TextView.class);
        target.mPreChargeTv = Utils.findRequiredViewAsType(source, R.id.pre_charge_tv, "field 'mPreChargeTv'", TextView.class);
        target.mDeductLayout = Utils.findRequiredViewAsType(source, R.id.deduct_layout, "field 'mDeductLayout'", LinearLayout.class);
        target.mBerthNoLayout = Utils.findRequiredViewAsType(source, R.id.berth_no_layout, "field 'mBerthNoLayout'", RelativeLayout.class);
        target.mPreChargeLayout = Utils.findRequiredViewAsType(source, R.id.pre_charge_layout, "field 'mPreChargeLayout'", RelativeLayout.class);
        target.mCardDeductLayout = Utils.findRequiredViewAsType(source, R.id.card_deduct_layout, "field 'mCardDeductLayout'", RelativeLayout.class);
        target.mCouponNameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_name_layout, "field 'mCouponNameLayout'", RelativeLayout.class);
        target.mCouponDiscountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_discount_layout, "field 'mCouponDiscountLayout'", RelativeLayout.class);
        // The actual paid total text is the fourth clickable view bound to onViewClicked.
        View actualPaidTotalTv = Utils.findRequiredView(source, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv' and method 'onViewClicked'");
        target.mActualPaidTotalTv = Utils.castView(actualPaidTotalTv, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv'", TextView.class);
        actualPaidTotalView = actualPaidTotalTv;
        actualPaidTotalTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mActualPaidTotalLayout = Utils.findRequiredViewAsType(source, R.id.actual_paid_total_layout, "field 'mActualPaidTotalLayout'", RelativeLayout.class);
        // Both ViewStub fields hold the stubs themselves; inflating them is left to the fragment.
        target.mRefreshBillLayoutVS = Utils.findRequiredViewAsType(source, R.id.refresh_bill_layout, "field 'mRefreshBillLayoutVS'", ViewStub.class);
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
        target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
        target.mArrearsLayoutVs = Utils.findRequiredViewAsType(source, R.id.arrears_layout, "field 'mArrearsLayoutVs'", ViewStub.class);
        target.mPayArrearsHintTv = Utils.findRequiredViewAsType(source, R.id.pay_arrears_hint_tv, "field 'mPayArrearsHintTv'", TextView.class);
        target.mAdRl = Utils.findRequiredViewAsType(source, R.id.ad_rl, "field 'mAdRl'", RelativeLayout.class);
        // The Banner comes from the com.youth.banner library and is bound like any other view.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mTvCustomerInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'mTvCustomerInfoDesc'", TextView.class);
        target.mServiceTermChk = Utils.findRequiredViewAsType(source, R.id.service_term_chk, "field 'mServiceTermChk'", CheckBox.class);
        target.mServiceTermTv = Utils.findRequiredViewAsType(source, R.id.app_service_term_tv, "field 'mServiceTermTv'", TextView.class);
        // The lower-lock button is the fifth and last view routed to onViewClicked.
        View lowerLockBtn = Utils.findRequiredView(source, R.id.btn_lower_lock, "field 'mLowerLockBtn' and method 'onViewClicked'");
        target.mLowerLockBtn = Utils.castView(lowerLockBtn, R.id.btn_lower_lock, "field 'mLowerLockBtn'", Button.class);
        lowerLockView = lowerLockBtn;
        lowerLockBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVehicleInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_vehicle_info, "field 'mVehicleInfoTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the check and the
        // nulling below act on the same reference.
        ParkRecordDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is nulled so the fragment holds no reference to the torn-down
        // hierarchy; fragment code touching these fields after unbind will find null.
        target.mChooseMethodPayLayout = null;
        target.mRecordStateBgView = null;
        target.mRecordStateTitleTv = null;
        target.mRecordStateContentTv = null;
        target.mRecordStateLayout = null;
        target.mPlateNoTv = null;
        target.mParkNameTv = null;
        target.mBerthNoTv = null;
        target.mStartTimeTv = null;
        target.mParkInTimeTv = null;
        target.mTotalFeeTv = null;
        target.mCouponNameTv = null;
        target.mCardDeductMoneyTv = null;
        target.mCouponDiscountTv = null;
        target.mPreChargeTv = null;
        target.mDeductLayout = null;
        target.mBerthNoLayout = null;
        target.mPreChargeLayout = null;
        target.mCardDeductLayout = null;
        target.mCouponNameLayout = null;
        target.mCouponDiscountLayout = null;
        target.mActualPaidTotalTv = null;
        target.mActualPaidTotalLayout = null;
        target.mRefreshBillLayoutVS = null;
        target.mRootRl = null;
        target.mPayLayout = null;
        target.mArrearsLayoutVs = null;
        target.mPayArrearsHintTv = null;
        target.mAdRl = null;
        target.mBanner = null;
        target.mTvCustomerInfoDesc = null;
        target.mServiceTermChk = null;
        target.mServiceTermTv = null;
        target.mLowerLockBtn = null;
        target.mVehicleInfoTitleTv = null;

        // Listeners are removed through the binding's own references, since the matching fragment
        // fields were just set to null above.
        recordStateContentView.setOnClickListener(null);
        recordStateContentView = null;
        plateNoView.setOnClickListener(null);
        plateNoView = null;
        couponNameView.setOnClickListener(null);
        couponNameView = null;
        actualPaidTotalView.setOnClickListener(null);
        actualPaidTotalView = null;
        lowerLockView.setOnClickListener(null);
        lowerLockView = null;
    }
}
