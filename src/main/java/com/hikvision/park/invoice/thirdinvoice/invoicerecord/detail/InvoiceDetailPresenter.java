/*
 * Fetches one invoice for the detail screen and hands it to the view through request. Mode 1 looks
 * the invoice up by its id alone, and other modes use the id plus the invoice number. Both paths
 * pass the loaded invoice to showInvoiceInfo.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {

	@Override
	protected void attachView(InvoiceDetailView view) {
		super.attachView(view);
	}

	public void loadInvoice(String invoiceId, int invoiceMode, String invoiceNo){
		Single<InvoiceInfo> invoiceObservable;
		Consumer<InvoiceInfo> onNext;
		if (invoiceMode == 1) {
			invoiceObservable = apiClient.getInvoice(invoiceId);
			onNext = invoiceInfo -> getViewOrNull().showInvoiceInfo(invoiceInfo);
		} else {
			invoiceObservable = apiClient.getInvoiceByCode(invoiceId, invoiceNo);
			onNext = invoiceInfo -> getViewOrNull().showInvoiceInfo(invoiceInfo);
		}
		request(invoiceObservable, onNext);
	}
}
