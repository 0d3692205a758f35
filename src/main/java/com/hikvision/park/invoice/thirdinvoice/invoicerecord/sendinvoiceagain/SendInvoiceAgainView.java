package com.hikvision.park.invoice.thirdinvoice.invoicerecord.sendinvoiceagain;

/**
 * Callbacks for an invalid address or a successful invoice resend.
 */
interface SendInvoiceAgainView  {
    void showEmailIllegal();

    void onSendSuccess();
}
