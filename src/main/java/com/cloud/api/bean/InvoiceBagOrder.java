/*
 * A package order offered for invoicing, read by Gson. InvoiceOrder's record number is its order
 * number.
 */
package com.cloud.api.bean;

/**
 * A package order an invoice can be asked for.
 */
public class InvoiceBagOrder extends InvoiceOrder {
    private String bagStartMonth;
    private String purchaseTime;
    private String startTime;
    private String endTime;
    private Integer pkgType;
    private String bagPackageStr;
    private Integer orderState;
    /**
     * Primitive int: 0 when the key is missing, unlike InvoiceInfo's boxed recordId.
     */
    private int recordId;
    private String orderNo;

    /**
     * getRecordNo and getOrderNo return the same field, so both give null when orderNo is absent.
     */
    @Override
    public String getRecordNo() {
    return orderNo;
    }

    public String getBagStartMonth() {
        return bagStartMonth;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getPkgType() {
        return pkgType;
    }

    public String getBagPackageStr() {
        return bagPackageStr;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
