package com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

import e.a.d0.f_2;
import e.a.u;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {

	@Override
	protected void attachView(InvoiceDetailView view) {
		super.attachView(view);
	}

	public void loadInvoice(String invoiceId, int invoiceMode, String invoiceNo){
		u invoiceObservable;
		f_2<InvoiceInfo> onNext;
		// Mode 1 fetches the invoice by id alone. Other modes fetch it by both id and invoice
		// number, and both paths show the result the same way.
		if (invoiceMode == 1) {
			invoiceObservable = OrderApi.getInvoiceInfo(invoiceId);
			onNext = invoiceInfo -> getViewOrNull().showInvoiceInfo(invoiceInfo);
		} else {
			invoiceObservable = OrderApi.getInvoiceInfoByNo(invoiceId, invoiceNo);
			onNext = invoiceInfo -> getViewOrNull().showInvoiceInfo(invoiceInfo);
		}
		request(invoiceObservable, onNext);
	}
}
