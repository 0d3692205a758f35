/*
 * One invoice request and its state as Gson reads it, with every field read-only. Amount, status,
 * title type and record id are boxed, so each is null when the answer leaves it out.
 */
package com.cloud.api.bean;

/**
 * An electronic invoice the user asked for.
 */
public class InvoiceInfo extends BaseBean {
    private String invoiceId;
    private String invoiceNo;
    private Integer invoiceStatus;
    private String invoiceTitle;
    private Integer invoiceTitleType;
    private String invoiceContent;
    private Integer invoiceAmount;
    /**
     * Request and completion times are unparsed strings.
     */
    private String invoiceRequestTime;
    private String invoiceCompleteTime;
    private String taxpayerId;
    private String email;
    /**
     * The field name must keep exactly this capitalisation, since the default Gson shared through
     * RxApiClient matches JSON keys exactly.
     */
    private String resendInvoiceURL;
    private Integer recordId;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceRequestTime() {
        return invoiceRequestTime;
    }

    public String getInvoiceCompleteTime() {
        return invoiceCompleteTime;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getEmail() {
        return email;
    }

    public String getResendInvoiceURL() {
        return resendInvoiceURL;
    }

    public Integer getRecordId() {
        return recordId;
    }
}
