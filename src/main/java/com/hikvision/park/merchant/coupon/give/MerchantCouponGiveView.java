package com.hikvision.park.merchant.coupon.give;

import com.cloud.api.bean.MerchantCoupon;

/**
 * Callbacks for the coupon giving screen.
 */
interface MerchantCouponGiveView {

    /**
     * Gets the batch coupon that loadIssueInfo returns.
     */
    void showIssueInfo(MerchantCoupon coupon);

    /**
     * Called once a give request succeeds.
     */
    void onGiveSuccess();
}
