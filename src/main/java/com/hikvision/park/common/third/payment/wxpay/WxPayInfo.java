package com.hikvision.park.common.third.payment.wxpay;

import com.hikvision.park.common.external.payment.PayInfo;

/**
 * Paying a bill by its number.
 */
public class WxPayInfo extends PayInfo {
    /**
     * Number of the bill being paid. Both fields are boxed, so either may be null.
     */
    public Integer billNo;
    public Integer amount;
}
