package com.hikvision.park.berthcharge;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 车位充值页面
 */

public class BerthChargeActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // A new fragment is added each time initView runs; initData is left empty.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                new BerthChargeFragment(), R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
