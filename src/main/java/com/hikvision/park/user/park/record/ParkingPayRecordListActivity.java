/*
 * Hosts ParkingPayRecordListFragment in the ui_container of its own layout. The fragment does all
 * the loading and display, so the listener and data hooks stay empty.
 */
package com.hikvision.park.user.park.record;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 缴费记录列表容器
 **/
public class ParkingPayRecordListActivity extends BaseActivity {

  @Override
  protected void initListener() {
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_parking_pay_record_list);
    // Added in initView, right after setContentView provides the ui_container the fragment needs.
    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
        new ParkingPayRecordListFragment(), R.id.ui_container);
  }

  @Override
  protected void initData() {

  }

}
