/*
 * Hosts BillOrderCheckFragment inside the common layout's ui_container. The launching intent's
 * "bundle" extra is passed through unchanged as the fragment's arguments. The fragment is created
 * in initView, and initData does nothing.
 */
package com.hikvision.park.park.checkorder;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class BillOrderCheckActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        // Without a "bundle" extra the arguments are null, and the fragment's onCreate then skips
        // reading them.
        Bundle bundle = intent.getBundleExtra("bundle");
        Fragment fragment = new BillOrderCheckFragment();
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {
    }
}
