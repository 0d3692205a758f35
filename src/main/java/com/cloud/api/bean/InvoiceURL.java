package com.cloud.api.bean;

/**
 * The page where an invoice is applied for.
 */
public class InvoiceURL extends BaseBean {
    private String invoiceURL;

    /**
     * No setter exists, so this class never fills the field; it is null until set from outside.
     */
    public String getInvoiceURL() {
        return invoiceURL;
    }
}
