/*
 * Hosts WithdrawalFragment in the ui_container of its layout. All the withdrawal UI and logic live
 * in that fragment, so the data and listener hooks stay empty.
 */
package com.hikvision.park.recharge.withdrawal;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class WithdrawalActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawal);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new WithdrawalFragment(), R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
