/*
 * Activity that shows the parking payment list by placing ParkingPayListFragment in its container.
 */
package com.hikvision.park.user.park.pay;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 停车缴费表Activity
 *
 */
public class ParkingPayListActivity extends BaseActivity {

    /**
     * Hosts ParkingPayListFragment in R.id.ui_container; initData and initListener are left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_pay);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new ParkingPayListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
