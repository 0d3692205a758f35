/*
 * Callback through which InvoiceDetailPresenter delivers a loaded invoice to the screen.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;

interface InvoiceDetailView {

	/**
	 * 显示invoice详情
	 *
	 * @param invoiceInfo
	 * 		invoiceInfo
	 */
	void showInvoiceInfo(final InvoiceInfo invoiceInfo);
}
