/*
 * Hosts the coupon-choosing fragment. initData reads the "bundle" extra from the launching intent
 * and throws if it is missing, so the screen never opens without parameters. It then hands that
 * bundle to a new fragment as its arguments, and initView places the fragment into ui_container.
 */
package com.hikvision.park.park.choosecoupon;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class CouponChooseListActivity extends BaseActivity {

    CouponChooseListFragment fragment;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            throw new RuntimeException("Bundle is empty");
        }
        fragment = new CouponChooseListFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_choose_list);
        // The fragment must already exist here, so initData has to run before initView.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
