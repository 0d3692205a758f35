package com.hikvision.park.merchant.coupon;

import android.os.Bundle;
import android.widget.TextView;

import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.base.BasePresenter;

/**
 * A screen about one batch of the merchant's coupons (giving, buying), opened with the extras
 * "bundle" {batch_id, coupon_name, type_name}.
 */
public abstract class CouponBatchActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    /**
     * Read with getInt, so the batch_id extra must be put as an int.
     */
    protected int batchId;
    protected String couponName;
    protected String typeName;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the extra, Bundle.EMPTY yields 0 and nulls instead of a crash.
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        batchId = bundle.getInt("batch_id");
        couponName = bundle.getString("coupon_name");
        typeName = bundle.getString("type_name");
    }

    /** Sets the layout and the title, and names the batch in the given text view. */
    protected void setContentView(int layoutResID, int titleRes, int batchNameTvId) {
        // The one-argument setContentView runs first so the title and the batch name view exist.
        setContentView(layoutResID);
        setToolbarTitle(getString(titleRes));
        ((TextView) findViewById(batchNameTvId)).setText(typeName + " " + couponName);
    }
}
