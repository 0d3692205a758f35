package com.hikvision.park.merchant.coupon.give;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Shows a batch's issue info and gives its coupons to a target.
 */
public class MerchantCouponGivePresenter extends BasePresenter<MerchantCouponGiveView> {

    /** v1/mobile/getMerchantCouponIssueInfo: the stock and today's remaining quantity of a batch. */
    public void loadIssueInfo(int batchId) {
        request(apiClient.getMerchantCoupon(batchId), coupon -> getViewOrNull().showIssueInfo(coupon));
    }

    /** v1/mobile/giveCoupon: gives giveNumber coupons of the batch to giveTarget. */
    public void giveCoupon(int batchId, String giveTarget, int giveNumber, String remark) {
        // The reply is unused; the view only hears of success.
        request(apiClient.giveMerchantCoupon(batchId, giveTarget, giveNumber, remark),
                coupon -> getViewOrNull().onGiveSuccess());
    }
}
