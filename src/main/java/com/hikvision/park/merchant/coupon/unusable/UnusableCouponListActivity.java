/*
 * Hosts the unusable coupon list by inflating the shared container layout and adding an
 * UnusableCouponListFragment to it. Unlike the order-check screen, it passes no arguments.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class UnusableCouponListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);

        UnusableCouponListFragment fragment = new UnusableCouponListFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
