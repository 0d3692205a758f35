/*
 * Hosts the coupon list: the fragment is created once in initData and added in initView. A new
 * intent sent to the running activity only marks that fragment for a pending refresh and does not
 * rebuild the screen. onNewIntent uses the field, so initData must have run first.
 */
package com.hikvision.park.user.coupon;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class UserCouponListActivity extends BaseActivity {

    private UserCouponListFragment listFragment;

    @Override
    protected void initData() {
        listFragment = new UserCouponListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks the existing fragment for a pending refresh instead of reloading it here.
        listFragment.markPendingRefresh();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_coupon_list);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
