/*
 * Hosts InvoiceViewFragment in the shared single-container layout and passes the launching
 * intent's extras to it unchanged as its arguments.
 */
package com.hikvision.park.invoice.hikinvoice.admininvoice;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 发票查看页面
 *
 */
public class InvoiceViewActivity extends BaseActivity {

    private InvoiceViewFragment invoiceViewFragment;

    @Override
    protected void initData() {
        // The fragment is only built here; initView adds it to the container through this field.
        Bundle bundle = getIntent().getExtras();
        invoiceViewFragment = new InvoiceViewFragment();
        invoiceViewFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), invoiceViewFragment, R.id.ui_container);
    }

    @Override
    protected void initToolbar() {

    }
}
