/*
 * Wraps ShareCodeFragment in the common single-container layout. initData builds the fragment and
 * its arguments from the incoming intent. initView adds that field to ui_container, so it relies
 * on initData having run first.
 */
package com.hikvision.park.adminlock.share.sharecode;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * des: 共享码. Hosts ShareCodeFragment, passing the "lock_code" extra on as its argument.
 */
public class ShareCodeActivity extends BaseActivity {

    private ShareCodeFragment shareCodeFragment;

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        // A missing extra is stored as a null string rather than skipped.
        bundle.putString("lock_code", getIntent().getStringExtra("lock_code"));
        shareCodeFragment = new ShareCodeFragment();
        shareCodeFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), shareCodeFragment, R.id.ui_container);
    }
}
