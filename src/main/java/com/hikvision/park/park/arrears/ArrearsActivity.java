/*
 * Hosts the arrears list screen. initData copies unique_id, park_id and record_id from the
 * launching intent into the arguments of a new ArrearsFragment. initView then adds that fragment
 * to ui_container in the shared common layout, so it relies on initData having created the
 * fragment first.
 */
package com.hikvision.park.park.arrears;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class ArrearsActivity extends BaseActivity {
    private ArrearsFragment arrearsFragment;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String uniqueId = intent.getStringExtra("unique_id");
            // A missing park_id or record_id extra becomes 0 and is passed on as 0.
            long parkId = intent.getLongExtra("park_id", 0);
            long recordId = intent.getLongExtra("record_id", 0);
            Bundle bundle = new Bundle();
            bundle.putString("unique_id", uniqueId);
            bundle.putLong("park_id", parkId);
            bundle.putLong("record_id", recordId);
            arrearsFragment = new ArrearsFragment();
            arrearsFragment.setArguments(bundle);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // The fragment field is set only when initData saw a non-null intent.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), arrearsFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
