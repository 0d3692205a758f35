/*
 * Hosts the bagable parking list: initView inflates the activity layout and adds a new
 * BagableParkingListFragment, with no arguments, into ui_container.
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 可寄包停车场列表页面
 */
public class BagableParkingListActivity extends BaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_bagable_parking_list);
        Fragment fragment = new BagableParkingListFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {
    }

}
