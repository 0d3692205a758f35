/*
 * Lets a merchant give coupons from one batch. loadData fetches the batch's issue info by batchId,
 * which the CouponBatchActivity base reads from the extras, and shows its remaining and daily rest
 * quantities. The give button checks the form and sends the batch, target, number and trimmed
 * remark to the presenter. On success a toast shows and the screen closes.
 */
package com.hikvision.park.merchant.coupon.give;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.merchant.coupon.CouponBatchActivity;

/**
 * Gives coupons of one batch to a customer (extras "bundle" {batch_id, coupon_name, type_name}):
 * the target, the number and a remark.
 */
public class MerchantCouponGiveActivity extends CouponBatchActivity<MerchantCouponGivePresenter>
        implements MerchantCouponGiveView {

    private TextView issueInfoTv;
    private EditText giveTargetEt;
    private EditText giveNumberEt;
    private EditText remarkEt;

    @Override
    public MerchantCouponGivePresenter createPresenter() {
        return new MerchantCouponGivePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base class's three-argument setContentView also sets the toolbar title and writes
        // the batch's type name and coupon name into give_coupon_name_tv.
        setContentView(R.layout.activity_merchant_coupon_give, R.string.give_coupon, R.id.give_coupon_name_tv);
        issueInfoTv = findViewById(R.id.give_issue_info_tv);
        giveTargetEt = findViewById(R.id.give_target_et);
        giveNumberEt = findViewById(R.id.give_number_et);
        remarkEt = findViewById(R.id.give_remark_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.give_btn).setOnClickListener(v -> {
            String target = giveTargetEt.getText().toString().trim();
            String number = giveNumberEt.getText().toString().trim();
            // The checks run in order and stop at the first failure: first an empty target, then
            // an empty or non-positive number. For example, "0" or "-2" shows the illegal-number
            // toast and sends nothing.
            if (TextUtils.isEmpty(target)) {
                ToastUtils.showShortToast(this, R.string.give_target_empty, false);
            } else if (TextUtils.isEmpty(number) || Integer.parseInt(number) <= 0) {
                ToastUtils.showShortToast(this, R.string.give_number_illegal, false);
            } else {
                presenter.giveCoupon(batchId, target, Integer.parseInt(number),
                        remarkEt.getText().toString().trim());
            }
        });
    }

    @Override
    public boolean loadData() {
        presenter.loadIssueInfo(batchId);
        return true;
    }

    @Override
    public void showIssueInfo(MerchantCoupon coupon) {
        issueInfoTv.setText(getString(R.string.give_issue_info_format,
                coupon.getRemainingQty(), coupon.getDailyRestQty()));
    }

    @Override
    public void onGiveSuccess() {
        ToastUtils.showShortToast(this, R.string.give_coupon_success, true);
        finish();
    }
}
