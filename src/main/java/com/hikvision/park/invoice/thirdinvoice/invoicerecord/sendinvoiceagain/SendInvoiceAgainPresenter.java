/*
 * Checks the address with InspectionUtils.isEmailAddress. If it is valid, it requests the resend
 * for the given invoice id and reports success; if not, it reports the error without making any
 * request.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.sendinvoiceagain;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.park.common.base.BasePresenter;

public class SendInvoiceAgainPresenter extends BasePresenter<SendInvoiceAgainView> {
    @Override
    protected void detachView() {
        super.detachView();
    }

    @Override
    protected void attachView(SendInvoiceAgainView view) {
        super.attachView(view);
    }

    public void sendInvoiceAgain(String email, String invoiceId) {
        if (InspectionUtils.isEmailAddress(email)) {
            request(apiClient.resendInvoice(email, invoiceId), response -> {
                getViewOrNull().onSendSuccess();
            });
        } else {
            getViewOrNull().showEmailIllegal();
        }
    }
}
