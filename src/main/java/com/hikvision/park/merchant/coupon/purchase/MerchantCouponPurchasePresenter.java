/*
 * Loads how many coupons of a batch can still be bought and passes that number to the view,
 * turning a missing remaining quantity into 0.
 */
package com.hikvision.park.merchant.coupon.purchase;

import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponPurchasePresenter extends BasePresenter<MerchantCouponPurchaseView> {

    /** v1/mobile/getMerchantCouponPurchaseableQty: how many coupons of the batch can be bought. */
    public void loadPurchasableQty(int batchId) {
        request(apiClient.getMerchantCouponPurchaseableQty(batchId), coupon -> getViewOrNull().showPurchasableQty(
                coupon.getRemainingQty() == null ? 0 : coupon.getRemainingQty()));
    }
}
