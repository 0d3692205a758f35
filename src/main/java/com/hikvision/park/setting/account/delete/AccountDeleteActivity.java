/*
 * Hosts the account deletion flow: it inflates the shared container layout and shows
 * AccountDeleteCheckListFragment in ui_container. The check list later replaces itself with the
 * check result fragment in that same container.
 */
package com.hikvision.park.setting.account.delete;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 账号注销页面
 * <p>
 */
public class AccountDeleteActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new AccountDeleteCheckListFragment(),
            R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
