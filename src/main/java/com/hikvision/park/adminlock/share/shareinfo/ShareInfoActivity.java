/*
 * Hosts ShareInfoFragment in the common container layout. It passes the launching intent's
 * "lock_code" extra on as the fragment's argument.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * des: 分享信息
 */

public class ShareInfoActivity extends BaseActivity {

    private ShareInfoFragment shareInfoFragment;

    @Override
    protected void initData() {
        // A missing extra is passed on as null, and the fragment's onCreate then throws on the
        // empty lock code.
        String lockCode = getIntent().getStringExtra("lock_code");
        Bundle bundle = new Bundle();
        bundle.putString("lock_code", lockCode);
        shareInfoFragment = new ShareInfoFragment();
        shareInfoFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Adds the fragment built in initData, so initData must have run before this.
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                shareInfoFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
