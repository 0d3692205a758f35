/*
 * Sells a chosen number of coupons of one batch to the merchant. The unit price and the park come
 * from the bundle extra, and the presenter loads how many coupons can still be bought. Every edit
 * of the count recomputes the total in fen and reloads the pay-method fragment against that total.
 * The purchase button checks the count and the chosen pay method, then OrderCreateAndPayDialog
 * creates and pays the order. On success the order number goes to the order check screen and this
 * screen closes.
 */
package com.hikvision.park.merchant.coupon.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.third.payment.wxpay.WxPayInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.merchant.coupon.CouponBatchActivity;
import com.hikvision.park.merchant.coupon.purchase.checkorder.MerchantCouponOrderCheckActivity;

/**
 * Buys coupons of one batch (extras "bundle" {batch_id, coupon_name, type_name, unit_price in fen,
 * park_id}): the number, the pay method, then the merchant coupon order is created and paid, and
 * MerchantCouponOrderCheckActivity follows the order.
 */
public class MerchantCouponPurchaseActivity extends CouponBatchActivity<MerchantCouponPurchasePresenter>
        implements MerchantCouponPurchaseView {

    /** Order type of a merchant coupon order, for the pay methods and the order state. */
    private static final int ORDER_TYPE_MERCHANT_COUPON = 6;

    /**
     * Price of one coupon in fen; stays 0 when the bundle is missing, so every total is then 0.
     */
    private int unitPrice;
    private long parkId;
    /**
     * Holds -1 until showPurchasableQty delivers the server's number; while it is -1, purchase
     * only checks that the count is positive.
     */
    private int purchasableQty = -1;
    private EditText countEt;
    private TextView totalAmountTv;
    private TextView purchasableQtyTv;
    private ChoosePayMethodFragment payMethodFragment;

    @Override
    public MerchantCouponPurchasePresenter createPresenter() {
        return new MerchantCouponPurchasePresenter();
    }

    @Override
    protected void initData() {
        // super.initData runs first; batchId, couponName and typeName used in this class are
        // fields of CouponBatchActivity.
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            unitPrice = bundle.getInt("unit_price");
            parkId = bundle.getLong("park_id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_coupon_purchase, R.string.purchase_coupon, R.id.purchase_coupon_name_tv);
        ((TextView) findViewById(R.id.purchase_unit_price_tv)).setText(
                getString(R.string.purchase_unit_price_format, AmountUtils.fen2yuan(unitPrice)));
        purchasableQtyTv = findViewById(R.id.purchasable_qty_tv);
        countEt = findViewById(R.id.purchase_count_et);
        totalAmountTv = findViewById(R.id.purchase_total_amount_tv);
        // The fragment is created for order type 6 and added here, so it exists before loadData
        // and updateTotal call loadPayMethods on it.
        payMethodFragment = ChoosePayMethodFragment.newInstance(ORDER_TYPE_MERCHANT_COUPON);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.purchase_pay_method_container, payMethodFragment).commit();
    }

    @Override
    protected void initListener() {
        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the shown total and the pay methods follow the count as
                // it is typed.
                updateTotal();
            }
        });
        findViewById(R.id.purchase_btn).setOnClickListener(v -> purchase());
    }

    @Override
    public boolean loadData() {
        presenter.loadPurchasableQty(batchId);
        // The balance check of the pay methods compares against the total.
        payMethodFragment.loadPayMethods(getCount() * unitPrice, parkId);
        return true;
    }

    private int getCount() {
        String text = countEt.getText().toString().trim();
        // Blank or whitespace-only input counts as 0, which purchase rejects.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    private void updateTotal() {
        // Example: a count of 3 at a unitPrice of 250 gives 750 fen, shown as the yuan value from
        // fen2yuan.
        totalAmountTv.setText(getString(R.string.purchase_total_amount_format,
                AmountUtils.fen2yuan(getCount() * unitPrice)));
        // the pay methods check the balance, and the pay method dialog opens, only against this total
        payMethodFragment.loadPayMethods(getCount() * unitPrice, parkId);
    }

    private void purchase() {
        int count = getCount();
        // Rejects 0, and anything above the quantity once it is known: with purchasableQty 5, a
        // count of 6 is refused and 5 passes. A quantity of 0 from the server refuses every count.
        if (count <= 0 || (purchasableQty >= 0 && count > purchasableQty)) {
            ToastUtils.showShortToast(this, R.string.purchase_count_illegal, false);
            return;
        }
        // The fragment returns -1 when no pay method is chosen.
        if (payMethodFragment.getPayMethod() == -1) {
            ToastUtils.showShortToast(this, R.string.choose_pay_method_please, false);
            return;
        }
        // The order is described only by batch and count; no price is sent from here.
        WxPayInfo payInfo = new WxPayInfo();
        payInfo.batchId = batchId;
        payInfo.count = count;
        new OrderCreateAndPayDialog.Builder(this)
                .setPayParam(payInfo)
                .setPayType(payMethodFragment.getPayMethod())
                .setPayListener(new OrderCreateAndPayDialog.PayListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // On failure the screen stays open with its count, so the user can try
                        // again.
                        ToastUtils.showShortToast(MerchantCouponPurchaseActivity.this, msg, false);
                    }

                    @Override
                    public void onSuccess(String orderNo) {
                        openOrderCheck(orderNo);
                    }
                })
                .build()
                .pay();
    }

    private void openOrderCheck(String orderNo) {
        Intent intent = new Intent(this, MerchantCouponOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        bundle.putString("coupon_name", couponName);
        bundle.putString("type_name", typeName);
        bundle.putInt("batch_id", batchId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        // finish removes the purchase screen, so going back from the order check does not return
        // to the form that was already paid.
        finish();
    }

    @Override
    public void showPurchasableQty(int qty) {
        // The value is stored before it is displayed, so purchase checks against the latest server
        // value.
        purchasableQty = qty;
        purchasableQtyTv.setText(getString(R.string.purchasable_qty_format, qty));
    }
}
