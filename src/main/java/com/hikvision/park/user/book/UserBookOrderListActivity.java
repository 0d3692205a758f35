/*
 * Hosts the user's booking-order list: initView puts a UserBookOrderListFragment into
 * ui_container, which the list later replaces with a detail fragment when a row is tapped.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class UserBookOrderListActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_book_order_list);
        UserBookOrderListFragment fragment = new UserBookOrderListFragment();
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(),
                fragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
