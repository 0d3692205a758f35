/*
 * Shows the invoice record list screen. initData creates the list fragment. initView then inflates
 * the shared container layout and adds that fragment into its ui_container view, so initData must
 * have run first.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class InvoiceRecordListActivity extends BaseActivity {

    private InvoiceRecordListFragment listFragment;

    @Override
    protected void initData() {
        listFragment = new InvoiceRecordListFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.ui_container);

    }

    @Override
    protected void onViewInitialized() {

    }
}
