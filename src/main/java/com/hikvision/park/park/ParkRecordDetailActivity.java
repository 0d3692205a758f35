/*
 * Hosts the park record detail screen: initView inflates the container layout and places a
 * ParkRecordDetailFragment in it, handing over the Intent's "bundle" extra as the fragment's
 * arguments; the data and listener hooks are left empty.
 */
package com.hikvision.park.park;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * func: 停车记录
 */
public class ParkRecordDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_park_record_detail);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ParkRecordDetailFragment parkRecordDetailFragment = new ParkRecordDetailFragment();
        // If the Intent carries no "bundle" extra, the fragment is given null arguments.
        parkRecordDetailFragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), parkRecordDetailFragment, R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
