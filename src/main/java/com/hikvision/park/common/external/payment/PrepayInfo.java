package com.hikvision.park.common.external.payment;

/**
 * Buying a coupon.
 */
public class PrepayInfo extends PayInfo {
    /**
     * Boxed, so an unset coupon id stays null rather than 0.
     */
    public Integer couponId;
}
