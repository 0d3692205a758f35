/*
 * Hosts the order-check screen. It inflates the shared container layout and places a
 * MerchantCouponOrderCheckFragment in it, passing along the launching intent's "bundle" extra as
 * that fragment's arguments.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class MerchantCouponOrderCheckActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // If the extra is absent this is null, and the fragment then keeps its default field
        // values.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        MerchantCouponOrderCheckFragment fragment = new MerchantCouponOrderCheckFragment();
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {

    }
}
