/*
 * Hosts the plate audit fragment. initData builds it and passes on the intent's "bundle" extra as
 * its arguments, and initView then inflates the layout and adds the fragment to the container, so
 * initData must run first.
 */
package com.hikvision.park.user.vehicle.audit;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 车牌认证页面
 */
public class PlateAuditActivity extends BaseActivity {
    private PlateAuditFragment fragment;

    @Override protected void initData() {
        fragment = new PlateAuditFragment();
        // When the extra is absent the fragment gets no arguments and keeps its defaults.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment.setArguments(bundle);
    }

    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_no_binding);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.ui_container);
    }

    @Override protected void initListener() {

    }
}
