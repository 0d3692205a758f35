/*
 * Reads the card id, card type and park number from the launching intent, repacks them into a
 * Bundle and hosts AdminVehicleFragment with that Bundle as its arguments inside the ui_container
 * view.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * <p>管理员账户车辆列表容器类</p>
 */
public class AdminBagVehicleActivity extends BaseActivity {

    /**
     * Built in initData and handed to the fragment in initView, so initData has to run first or
     * the fragment gets no arguments.
     */
    private Bundle bagArgs;

    @Override
    protected void initData() {
        // Missing extras fall back to 0 for type and park number, while a missing bag_id stays
        // null.
        Intent intent = getIntent();
        // 月卡或时间卡id
        String bagId = intent.getStringExtra("bag_id");
        // 卡类型
        int bagType = intent.getIntExtra("bag_type", 0);
        // 车场编号
        long parkId = intent.getLongExtra("park_id", 0L);
        bagArgs = new Bundle();
        bagArgs.putInt("bag_type", bagType);
        bagArgs.putString("bag_id", bagId);
        bagArgs.putLong("park_id", parkId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Fragment bagVehicleFragment = new AdminVehicleFragment();
        bagVehicleFragment.setArguments(bagArgs);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                bagVehicleFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
