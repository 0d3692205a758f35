/*
 * Hosts the invoice record list. It passes the launching intent's "bundle" extra to a new
 * InvoiceRecordListFragment as that fragment's arguments, then adds the fragment to the
 * ui_container view.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class InvoiceRecordListActivity extends BaseActivity {

    private InvoiceRecordListFragment listFragment;

    @Override
    protected void initData() {
        // initView adds listFragment, so initData must run first. A missing extra gives null
        // arguments, and the fragment keeps its field defaults.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        listFragment = new InvoiceRecordListFragment();
        listFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_parking_list);

        //显示fragment
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
