/*
 * Hosts the third-party account binding screen: it inflates the shared container layout and places
 * a new AuthAccountBindFragment in ui_container, and that fragment does all the loading and
 * interaction.
 */
package com.hikvision.park.setting.account.binding;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 3rd party account binding main ui page
 * <p>
 */
public class AuthAccountBindActivity extends BaseActivity {


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new AuthAccountBindFragment(),
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
