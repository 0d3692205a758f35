package com.hikvision.park.merchant.coupon.purchase;

/**
 * Callbacks for the coupon purchase screen.
 */
interface MerchantCouponPurchaseView {

    /**
     * qty is the number of coupons of the batch that can still be bought.
     */
    void showPurchasableQty(int qty);
}
