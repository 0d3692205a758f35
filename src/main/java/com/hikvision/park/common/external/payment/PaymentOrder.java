package com.hikvision.park.common.external.payment;

/**
 * Paying one parking bill.
 */
public class PaymentOrder extends PayInfo {
    public String orderNo;
    public Long userId;
    public String prepayId;
    public Integer payType;
    public String sign;
    /**
     * amount and status are primitives, 0 when unset; payMoney may be null.
     */
    public int amount;
    public int status;
    public Integer payMoney;
}
