package com.hikvision.park.user.message;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * Hosts a single UserMessageListFragment in R.id.ui_container and forwards a repeated launch to it
 * as a pending refresh.
 */
public class UserMessageListActivity extends BaseActivity {

    private UserMessageListFragment fragment;

    @Override
    protected void initData() {
        fragment = new UserMessageListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragment.markNeedRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_list);
        // After recreation the fragment manager has already restored the old fragment. Reuse it so
        // that onNewIntent marks the attached instance rather than an unattached one.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) instanceof UserMessageListFragment) {
            fragment = (UserMessageListFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        } else {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                    R.id.ui_container);
        }
    }
}
