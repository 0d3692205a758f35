/*
 * Shows the outcome of a parking-fee payment order. onCreate reads the order number, plus either
 * the batch amount or the single-payment details, from the arguments. onCreateView fills in the
 * parking info and plays a loading animation, and loadData starts OrderCheckPresenter's
 * order-state polling. The presenter calls back showPaySuccess, showPayFailed or showPayHandling,
 * and each one swaps the icon, text and buttons. Button clicks go through onViewClicked, where the
 * variable button's tag (the order state) picks the action.
 */
package com.hikvision.park.park.checkorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.OrderState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

public class BillOrderCheckFragment
        extends BaseMvpFragment<OrderCheckPresenter>
        implements OrderCheckView {
    Unbinder unbinder;
    @BindView(R.id.state_dv)
    SimpleDraweeView mStateDv;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.pay_result_hint_tv)
    TextView mPayResultHintTv;
    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.single_btn)
    Button mSingleBtn;
    @BindView(R.id.double_btn_layout)
    LinearLayout mDoubleBtnLayout;
    @BindView(R.id.finish_btn)
    Button mFinishBtn;
    @BindView(R.id.variable_btn)
    Button mVariableBtn;
    @BindView(R.id.parking_info_layout)
    LinearLayout mParkingInfoLayout;
    @BindView(R.id.ll_vehicle_info)
    LinearLayout mVehicleInfoLayout;
    @BindView(R.id.btn_lower_lock)
    Button mBtnLowerLock;

    private String plateNum;
    private int plateColor;
    private String parkName;
    private String payResultComment;
    /**
     * This flag splits which fields are filled. A batch payment sets only payAmount; a single
     * payment sets the plate, park and id fields. orderNo is read in both cases.
     */
    private boolean isBatchPay;
    /**
     * The amount is in fen and is converted with fen2yuan when shown; for example, 500 becomes 5
     * yuan.
     */
    private int payAmount;
    private String orderNo;
    private long parkId;
    private String uniqueId;
    private boolean isVirtualPlate;
    /**
     * 标记true表示第一次执行onResume; false表示非第一次执行onResume
     */
    private boolean firstResume = true;

    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * Starts the order-state query on each resume; further polling is driven by the presenter.
     */
    @Override
    public boolean loadData() {
        presenter.queryOrderState(orderNo);
        return false;
    }

    @Override
    public OrderCheckPresenter createPresenter() {
        return new OrderCheckPresenter();
    }

    /**
     * The button is made visible by showPaySuccess when a single payment succeeds on an unlockable
     * order.
     */
    public void setLowerLockVisible(boolean visible) {
        mBtnLowerLock.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPayFailed(OrderState payOrder) {
        mStateDv.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.pay_bill_failed);
        mPayResultHintTv.setText(getString(R.string.pay_bill_failed_refunding));
        mPayResultHintTv.setVisibility(View.VISIBLE);
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
        mVariableBtn.setText(R.string.repay_bill);
        // The order state, here 3, is stored on the button so onViewClicked can choose the failure
        // action.
        mVariableBtn.setTag(payOrder.getOrderState());
    }

    @Override
    public void showPaySuccess(OrderState payOrder) {
        setToolbarTitle(getString(R.string.pay_success));
        mStateDv.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.pay_success);
        mPayResultHintTv.setVisibility(View.VISIBLE);
        // A batch payment shows the total paid. A single payment shows the comment passed in the
        // arguments and may trigger unlocking.
        if (isBatchPay) {
            mPayResultHintTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(payAmount)));
        } else {
            mPayResultHintTv.setText(payResultComment);
            // When unlockable is 1, the lower-lock button is shown and the unlock result is
            // requested. The early return keeps the double-button layout hidden.
            if (payOrder.getUnlockable() == 1) {
                setLowerLockVisible(true);
                presenter.unlockOrder(uniqueId, parkId, plateNum, plateColor);
                return;
            }
        }

        // This point is reached for batch payments and for single payments that are not
        // unlockable. The tag is then 1, the success state.
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
        mVariableBtn.setText(R.string.payment_record);
        mVariableBtn.setTag(payOrder.getOrderState());
    }

    @Override
    public void showPayHandling(OrderState payOrder) {
        mStateDv.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.handle_pay_bill_wait));
        // Shown once the presenter runs out of retries. The single button only finishes the
        // activity; its label differs by payment mode.
        mSingleBtn.setVisibility(View.VISIBLE);
        if (isBatchPay) {
            mSingleBtn.setText(R.string.return_list);
        } else {
            mSingleBtn.setText(R.string.return_bill_record);
        }
    }

    @Override
    public void showLowerLockSuccess() {
        ToastUtils.showShortToast(getContext(), getString(R.string.lower_lock_success), true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The flag defaults to false when absent, so a missing key is treated as a single
            // payment.
            isBatchPay = bundle.getBoolean("is_batch_pay", false);
            if (isBatchPay) {
                payAmount = bundle.getInt("pay_amount");
            } else {
                plateNum = bundle.getString("plate_num");
                plateColor = bundle.getInt("plate_color");
                parkName = bundle.getString("park_name");
                payResultComment = bundle.getString("pay_success_comment");
                parkId = bundle.getLong("park_id");
                uniqueId = bundle.getString("unique_id");
                isVirtualPlate = bundle.getBoolean("is_virtual_plate");
            }
            orderNo = bundle.getString("order_no");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_order_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A batch payment hides the parking info entirely. A virtual plate hides only the vehicle
        // row and still shows the park name.
        if (isBatchPay) {
            mParkingInfoLayout.setVisibility(View.GONE);
        } else {
            if (isVirtualPlate) {
                mVehicleInfoLayout.setVisibility(View.GONE);
            } else {
                mVehicleInfoLayout.setVisibility(View.VISIBLE);
                mPlateNoTv.setText(plateNum);
            }
            mParkNameTv.setText(parkName);
            mParkingInfoLayout.setVisibility(View.VISIBLE);
        }
        mStateTv.setText(getString(R.string.order_effect_in_progress_after_payment));

        // A res-scheme URI whose path is the drawable id lets Fresco load the animated GIF
        // resource. The show* methods later replace it with a static image.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.loading_anim_gif))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mStateDv.setController(controller);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only on the first resume, so returning to this screen does not
        // overwrite the pay_success title that showPaySuccess set.
        if (firstResume) {
            setToolbarTitle(getString(R.string.pay_parking_fee));
            firstResume = false;
        }
    }

    @OnClick({R.id.single_btn, R.id.finish_btn, R.id.variable_btn, R.id.btn_lower_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.single_btn:
                finishActivity();
                break;
            case R.id.finish_btn:
                // Unlike the single button, finish_btn reports RESULT_OK to the calling activity
                // before closing.
                getActivity().setResult(Activity.RESULT_OK);
                finishActivity();
                break;
            case R.id.variable_btn:
                // The tag is set only by showPaySuccess or showPayFailed, both of which also
                // reveal this button; the cast unboxes the stored Integer.
                int tag = (int) view.getTag();
                // 支付成功：批量缴费时查看缴费记录，否则关闭页面
                if (tag == 1) {
                    if (isBatchPay) {
                        startActivity(new Intent(getActivity(), ParkingPayRecordListActivity.class));
                    } else {
                        finishActivity();
                    }
                } else if (tag == 3) {
                    // 支付失败：关闭页面以重新支付
                    finishActivity();
                }
                break;
            case R.id.btn_lower_lock:
                // A manual tap calls the unlock API. The automatic path after success uses
                // unlockOrder instead.
                presenter.lowerLock(uniqueId, parkId, plateNum, plateColor);
                break;
            default:
                break;
        }
    }
}
