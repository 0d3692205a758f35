/*
 * Hosts MerchantCouponListFragment in the shared activity_common layout and leaves listener and
 * data setup empty.
 */
package com.hikvision.park.merchant.coupon;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class MerchantCouponListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must contain ui_container, the view the fragment is added into.
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                new MerchantCouponListFragment(), R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
