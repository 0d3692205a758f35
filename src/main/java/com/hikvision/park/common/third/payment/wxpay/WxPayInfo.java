package com.hikvision.park.common.third.payment.wxpay;

import com.hikvision.park.common.external.payment.PayInfo;

/**
 * Buying merchant coupons of a batch.
 */
public class WxPayInfo extends PayInfo {
    /**
     * MerchantCouponPurchaseActivity fills both fields; an unset one stays null.
     */
    public Integer batchId;
    public Integer count;
}
