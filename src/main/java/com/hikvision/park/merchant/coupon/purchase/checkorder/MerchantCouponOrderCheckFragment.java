/*
 * Shows the outcome of a coupon purchase order. On load it asks the presenter to check the order
 * and shows a spinning loading image until the presenter calls back with success, failure or
 * still-pending. Each callback stops the animation and swaps the image, the text and the visible
 * buttons. The order number, coupon name, type name and batch id arrive as fragment arguments, and
 * the last three are passed on when the user goes on to give coupons.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;

public class MerchantCouponOrderCheckFragment extends BaseMvpFragment<MerchantCouponOrderCheckPresenter>
        implements MerchantCouponOrderCheckView {

    @BindView(R.id.state_img)
    ImageView mStateImg;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.double_btn_layout)
    LinearLayout mDoubleBtnLayout;
    private Unbinder unbinder;

    /**
     * Read once from the arguments in onCreate. Without arguments the strings stay null and
     * batchId stays 0, since getInt defaults to 0.
     */
    private String orderNo;
    private String couponName;
    private String typeName;
    private int batchId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("order_no");
            couponName = bundle.getString("coupon_name");
            typeName = bundle.getString("type_name");
            batchId = bundle.getInt("batch_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts in the "handling" state with a rotating loading image and in-progress text. The
        // button areas are made visible later, only by the result callbacks.
        View root = inflater.inflate(R.layout.fragment_merchant_coupon_order_check, container, false);
        unbinder = ButterKnife.bind(this, root);
        mStateImg.setImageResource(R.drawable.loading_after_payment);
        Animation operatingAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.animation);
        mStateImg.startAnimation(operatingAnim);
        mStateTv.setText(getString(R.string.biz_handling));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the click listeners that were set up in
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.purchase_coupon));
    }

    @OnClick({R.id.back_btn, R.id.finish_btn, R.id.to_give_btn})
    public void onViewClicked(View view) {
        // Back and finish both close the hosting activity. The give button opens the coupon-giving
        // screen with the batch id, coupon name and type name packed into a "bundle" extra, the
        // same key this screen's own activity reads its arguments from.
        switch (view.getId()) {
            case R.id.back_btn:
            case R.id.finish_btn:
                getActivity().finish();
                break;
            case R.id.to_give_btn:
                //跳转到优惠券赠送界面
                Intent intent = new Intent(getActivity(), MerchantCouponGiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("batch_id", batchId);
                bundle.putString("coupon_name", couponName);
                bundle.putString("type_name", typeName);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public boolean loadData() {
        // Starts the check. The presenter itself repeats the query while the order is still being
        // processed.
        presenter.queryOrderState(orderNo);
        return false;
    }

    @Override
    public MerchantCouponOrderCheckPresenter createPresenter() {
        return new MerchantCouponOrderCheckPresenter();
    }

    @Override
    public void onOrderSuccess(OrderState state) {
        // Stops the rotation started in onCreateView before the result icon is shown; the same
        // step opens each result callback.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.purchase_success);
        // Success reveals the double-button row, while failure and pending reveal only the back
        // button.
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrderFailed(OrderState state) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.purchase_failed_and_refunding);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrderPending(OrderState state) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.biz_handling_and_wait));
        mBackBtn.setVisibility(View.VISIBLE);
    }
}
