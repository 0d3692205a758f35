package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import com.cloud.api.bean.InvoiceOrder;

import java.util.List;

/**
 * Screen for choosing orders to invoice, driven by ChooseRecordPresenter.
 */
interface InvoiceOrderChooseView {


    /**
     * 显示记录数据
     *
     * @param data 记录
     */
    void showRecords(List<InvoiceOrder> data);

    void refreshList();

    /**
     * hide loading progress
     */
    void hideLoading();

    /**
     * 显示空数据view
     */
    void showEmptyView();

    /**
     * open third invoice webview
     */
    void openInvoiceWebView(String url);

    /**
     * show toast message and special info as disable record can not choose
     */
    void showCannotChooseToast();

    /**
     * total is the number of chosen records and totalMoney their sum in fen; a total of 0 disables
     * the next step.
     */
    void updateSummary(int total,int totalMoney);

    /**
     * the last page has been loaded
     */
    void showNoMoreData();
}
