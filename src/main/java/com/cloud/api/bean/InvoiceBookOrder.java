/*
 * A booking offered for invoicing, read by Gson. getRecordNo gives its order number.
 */
package com.cloud.api.bean;

/**
 * A booking an invoice can be asked for.
 */
public class InvoiceBookOrder extends InvoiceOrder {
    private String bookStartMonth;
    private String startTime;
    private String periodTime;
    /**
     * Primitive int: 0 if the key is absent.
     */
    private int recordId;
    private String orderNo;

    /**
     * Returns the same field as getOrderNo.
     */
    @Override
    public String getRecordNo() {
    return orderNo;
    }

    public String getBookStartMonth() {
        return bookStartMonth;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
