/*
 * Hosts an InvoiceOrderChooseListFragment in ui_container. The fragment's arguments are the
 * launching intent's "bundle" extra, so the caller supplies the fragment's invoice_busi value.
 * initData and initListener do nothing.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class InvoiceOrderChooseListActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // If the intent has no "bundle" extra, the fragment gets null arguments, which its
        // onCreate reads from directly.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        InvoiceOrderChooseListFragment fragment = new InvoiceOrderChooseListFragment();
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
