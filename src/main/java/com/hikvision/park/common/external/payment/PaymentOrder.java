/*
 * Public fields are filled directly. plateColor and sourceType are ints, so when unset they are 0,
 * not null.
 */
package com.hikvision.park.common.external.payment;

/**
 * Paying one parking bill.
 */
public class PaymentOrder extends PayInfo {
    public String uniqueId;
    public Long parkId;
    public String couponCode;
    public Integer busiType;
    public String plateNo;
    public int plateColor;
    public int sourceType;
    public Integer payMoney;
}
