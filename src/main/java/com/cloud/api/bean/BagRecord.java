/*
 * One purchase within a package order, as listed by BagOrderDetail and filled by Gson; every field
 * is read-only.
 */
package com.cloud.api.bean;

/**
 * One purchase of a package order.
 */
public class BagRecord extends BaseBean {
    private String orderNo;
    private String purchaseTime;
    private Integer berthCount;
    private String berthNo;
    /**
     * Declared as a String, not as a BagPackage object, so Gson expects a JSON string under this
     * key and fails on an object.
     */
    private String bagPackage;
    private String validDate;
    private Integer payType;
    private Integer orderState;
    /**
     * The money fields are boxed Integers and are null when their keys are absent.
     */
    private Integer refundMoney;
    private Integer price;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public Integer getBerthCount() {
        return berthCount;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public String getBagPackage() {
        return bagPackage;
    }

    public String getValidDate() {
        return validDate;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public Integer getRefundMoney() {
        return refundMoney;
    }

    public Integer getPrice() {
        return price;
    }
}
