/*
 * Hosts the settings screen. initView sets the layout and places a new SettingFragment in
 * ui_container. The fragment's About button later swaps its own page into that same container and
 * adds it to the back stack. initData and initListener do nothing here.
 */
package com.hikvision.park.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class SettingActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment settingFragment = new SettingFragment();
        ActivityUtils.addFragmentToActivity(fragmentManager, settingFragment, R.id.ui_container);

    }

    @Override
    protected void initListener() {

    }
}
