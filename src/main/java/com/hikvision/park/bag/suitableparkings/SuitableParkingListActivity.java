/*
 * Hosts the suitable-parking list. It copies the park_id and busi_type extras from the launching
 * intent into the arguments of a new list fragment, then adds that fragment to the common layout.
 * initData must run before initView, because initView adds the fragment that initData creates.
 */
package com.hikvision.park.bag.suitableparkings;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 适用（合适）停车场列表页面
 */
public class SuitableParkingListActivity extends BaseActivity {

    private SuitableParkingListFragment listFragment;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0 and are passed on unchanged; the fragment reads them back
        // under the same keys.
        long parkId = intent.getLongExtra("park_id", 0);
        int busiType = intent.getIntExtra("busi_type", 0);
        Bundle args = new Bundle();
        args.putLong("park_id", parkId);
        args.putInt("busi_type", busiType);
        listFragment = new SuitableParkingListFragment();
        listFragment.setArguments(args);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Adds the fragment prepared in initData to the shared common layout container.
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(), listFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
