/*
 * Hosts the order choice screen by placing an InvoiceOrderChooseFragment into the common
 * single-container layout; the data and listener hooks stay empty.
 */
package com.hikvision.park.invoice.hikinvoice.chooseoder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 类描述：新增开票选择票据页面
 */

public class InvoiceOrderChooseActivity extends BaseActivity {


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment goes into ui_container, so activity_common must supply that id.
        setContentView(R.layout.activity_common);
        InvoiceOrderChooseFragment fragment = new InvoiceOrderChooseFragment();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
