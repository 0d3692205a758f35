package com.hikvision.park.invoice.hikinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.EventTracker;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util.WebUrlUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.hikinvoice.chooseoder.InvoiceOrderChooseActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;

/**
 *
 * 发票管理页面
 *
 */
public class InvoiceManagerActivity extends BaseActivity {

    @BindView(R.id.invoice_btn)
    Button mInvoiceBtn;
    @BindView(R.id.invoice_record_btn)
    Button mInvoiceRecordBtn;
    @BindView(R.id.explain_invoice_btn)
    Button mExplainInvoiceBtn;

    private Unbinder unbinder;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before binding, because ButterKnife.bind looks up the button ids
        // in the content view.
        setContentView(R.layout.activity_admin_invoice_manage);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initToolbar() {
        setToolbarTitle(getString(R.string.admin_invoice));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind throws if it is called twice, so it must run exactly once for the single bind in
        // initView.
        unbinder.unbind();
    }

    @OnClick(R.id.invoice_btn)
    public void onInvoiceBtnClicked() {
        startActivity(new Intent(this, InvoiceOrderChooseActivity.class));
    }

    @OnClick(R.id.invoice_record_btn)
    public void onInvoiceRecordBtnClicked() {
        // The tracking event is logged first; the record list opens either way.
        EventTracker.onEvent(this, "invoice_record_list");
        startActivity(new Intent(this, InvoiceRecordListActivity.class));
    }

    /**
     * 开票须知
     */
    @OnClick(R.id.explain_invoice_btn)
    public void onExplainInvoiceBtnClicked() {
       Intent intent = new Intent(this, CommonWebViewActivity.class);
       intent.putExtra("web_url",WebUrlUtils.getWebUrl(Integer.valueOf(5),Long.valueOf(0)));
       // The extras use the keys "web_url" and "web_title", and the receiving page must read the
       // same keys.
       intent.putExtra("web_title",getString(R.string.invoice_note));
       startActivity(intent);
    }

}
