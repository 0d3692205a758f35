/*
 * A merchant-coupon order that can be invoiced, read from a server answer. The record number the
 * invoice flow asks of every order comes from its orderNo.
 */
package com.cloud.api.bean;

/**
 * A merchant coupon purchase an invoice can be asked for.
 */
public class InvoiceMerchantCouponOrder extends InvoiceOrder {
    private String startMonth;
    private String purchaseTime;
    private String couponDesc;
    private int recordId;
    private String orderNo;

    /**
     * Overrides the abstract record number of InvoiceOrder, so this kind is identified by orderNo
     * and not by a separate number field.
     */
    @Override
    public String getRecordNo() {
    return orderNo;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
