/*
 * Hosts the invoice detail screen by passing the launching intent's extras unchanged to a new
 * InvoiceDetailFragment and placing that fragment in the ui_container of the shared
 * activity_common layout.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class InvoiceDetailActivity extends BaseActivity {

    private InvoiceDetailFragment detailFragment;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The fragment is built here because initView adds this instance, so initData has to run
        // before initView.
        detailFragment = new InvoiceDetailFragment();
        detailFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment,
                R.id.ui_container);
    }

    @Override
    protected void afterInitView() {
    }
}
