/*
 * Invoice management menu with three buttons: issue an invoice, list invoice records, and open the
 * invoicing notice. ButterKnife binds the buttons in initView, and the returned unbinder is
 * released in onDestroy. Issuing first asks which kind of order to invoice, then passes that
 * business type to the order chooser inside a "bundle" extra. Records open in mode 1, and the
 * notice opens in the common web view.
 */
package com.hikvision.park.invoice.thirdinvoice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.list.InvoiceRecordListActivity;

/**
 *
 * 发票管理页面
 *
 */
public class AdminInvoiceActivity extends BaseActivity {

    @BindView(R.id.invoice_btn)
    Button mInvoiceBtn;
    @BindView(R.id.invoice_record_btn)
    Button mInvoiceRecordBtn;
    @BindView(R.id.explain_invoice_btn)
    Button mExplainInvoiceBtn;

    /**
     * Set by ButterKnife.bind in initView; onDestroy calls unbind on it, so initView must have run
     * first.
     */
    private Unbinder unbinder;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_admin_invoice_manage);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // The title is set here, after initView has already set the content view.
        setToolbarTitle(getString(R.string.admin_invoice));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.invoice_btn)
    public void onInvoiceBtnClicked() {
        // The chooser lists one kind of order at a time: parking fees (5), bookings (4) or bags (2).
        final int[] invoiceBusiTypes = {5, 4, 2};
        // The three labels are in the same order as invoiceBusiTypes, and which indexes that
        // array. For example, tapping the second label puts 4 into "invoice_busi".
        new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.choose_park_fee_record_for_invoice),
                getString(R.string.choose_book_record_for_invoice), getString(R.string.choose_bag_record_for_invoice)},
                (dialog, which) -> {
                    Intent intent = new Intent(this, InvoiceOrderChooseListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("invoice_busi", invoiceBusiTypes[which]);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }).show();
    }

    @OnClick(R.id.invoice_record_btn)
    public void onInvoiceRecordBtnClicked() {
        AnalyticsUtils.recordEvent(this, "invoice_record_list");
        Intent intent = new Intent(this, InvoiceRecordListActivity.class);
        // Mode 1: the user's own invoices, resent by email from their detail.
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_mode", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * 开票须知
     */
    @OnClick(R.id.explain_invoice_btn)
    public void onExplainInvoiceBtnClicked() {
       Intent intent = new Intent(this, CommonWebViewActivity.class);
       // NoticeUtils builds the page address from the arguments 5 and 0, and the invoice-note
       // title goes with it under "web_title".
       intent.putExtra("web_url",NoticeUtils.getNoticeUrl(Integer.valueOf(5),Long.valueOf(0)));
       intent.putExtra("web_title",getString(R.string.invoice_note));
       startActivity(intent);
    }

}
