/*
 * Hosts MonitoredVehicleListFragment: initView sets the shared activity_common layout and adds a
 * new fragment instance into its ui_container, and the activity loads no data itself.
 */
package com.hikvision.park.monitor;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class MonitoredVehicleListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new MonitoredVehicleListFragment(), R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
