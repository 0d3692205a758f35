/*
 * Hosts the invoice detail screen. initData builds the fragment from the launching intent's
 * "bundle" extra, and initView then sets the layout and adds that fragment to ui_container, so
 * initData must run first.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class InvoiceDetailActivity extends BaseActivity {

	private InvoiceDetailFragment detailFragment;

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		detailFragment = new InvoiceDetailFragment();
		detailFragment.setArguments(bundle);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invoice);
		ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment,
				R.id.ui_container);
	}

	@Override
	protected void initListener() {

	}
}
