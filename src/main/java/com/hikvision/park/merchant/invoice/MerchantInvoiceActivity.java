/*
 * Merchant invoicing screen with three buttons. One opens the invoice order chooser, one opens the
 * invoice record list, and one opens the invoicing notice page in a web view.
 * MerchantInvoiceActivity_ViewBinding wires the click handlers to the buttons, and each handler
 * only builds an Intent and starts the next activity, so this activity keeps no state of its own.
 * The first two targets get their options in a nested Bundle stored under the extra key "bundle",
 * while the web view gets flat extras.
 */
package com.hikvision.park.merchant.invoice;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.list.InvoiceRecordListActivity;

/**
 * 商家开票
 */
public class MerchantInvoiceActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_invoice);
        // ButterKnife looks the button ids up in the activity's content view, so binding only
        // finds them once setContentView has run.
        ButterKnife.bind(this);
        // 设置标题
        setToolbarTitle(getString(R.string.invoice));
    }

    @Override
    protected void initListener() {

    }


    /**
     * 打开商家优惠券开票
     */
    @OnClick(R.id.invoice_for_coupon_btn)
    public void onInvoiceForCouponBtnClicked() {
        // Passes the literal 6 through openInvoiceOrderChooser as the invoice_busi extra.
        openInvoiceOrderChooser(6);
    }

    /**
     * 打开发票记录
     */
    @OnClick(R.id.invoice_record_btn)
    public void onInvoiceRecordBtnClicked() {
        AnalyticsUtils.recordEvent(this, "invoice_record_list");
        Intent intent = new Intent(this, InvoiceRecordListActivity.class);
        Bundle bundle = new Bundle();
        // Options travel in a nested Bundle under the "bundle" key, the same wrapping
        // openInvoiceOrderChooser uses.
        bundle.putInt("invoice_mode", 2);
        bundle.putBoolean("is_merchant_coupon", true);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * 开票说明页面
     */
    @OnClick(R.id.invoice_notice_btn)
    public void onInvoiceNoticeBtnClicked() {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        String noticeUrl = NoticeUtils.getNoticeUrl(9, 0L);
        intent.putExtra("web_url", noticeUrl);
        intent.putExtra("web_title", getString(R.string.invoice_note));
        startActivity(intent);
    }

    private void openInvoiceOrderChooser(int invoiceBusi){
        Intent intent = new Intent(this, InvoiceOrderChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_busi", invoiceBusi);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

}
