/*
 * Shows the bookable parking list by inflating the order parking list layout and adding a new list
 * fragment to its ui_container; it reads no intent extras.
 */
package com.hikvision.park.book;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class BookParkingListActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_parking_list);
        
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(), new BookParkingListFragment(), R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
