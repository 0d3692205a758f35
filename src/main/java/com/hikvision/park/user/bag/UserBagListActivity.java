package com.hikvision.park.user.bag;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 停车包月列表
 */
public class UserBagListActivity extends BaseActivity {

    /**
     * Created in initData and added to the container in initView; onNewIntent dereferences
     * it, so it must exist before any new intent arrives.
     */
    private UserBagListFragment bagListFragment;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        bagListFragment = new UserBagListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is not reloaded here; the fragment reloads the current tab on its next
        // onResume.
        bagListFragment.markNeedRefresh();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_bag_list);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                bagListFragment, R.id.ui_container);
    }

}
