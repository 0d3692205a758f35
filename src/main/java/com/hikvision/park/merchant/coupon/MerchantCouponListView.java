/*
 * Callbacks MerchantCouponListPresenter uses to drive the fragment: each show call hands over a
 * list once to be displayed, each notify call says that same list changed, and the last two report
 * that a list has no more pages.
 */
package com.hikvision.park.merchant.coupon;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

public interface MerchantCouponListView {

    /**
     * 显示可赠送优惠券列表
     *
     * @param coupons 可赠送优惠券列表
     */
    void showGivableCoupons(List<MerchantCoupon> coupons);


    /**
     * 优惠券列表有更新
     */
    void notifyGivableDataChanged();

    /**
     * 显示可购买优惠券列表
     *
     * @param coupons 可购买优惠券列表
     */
    void showPurchasableCoupons(List<MerchantCoupon> coupons);

    /**
     * 优惠券列表有更新
     */
    void notifyPurchasableDataChanged();

    /**
     * 无更多优惠券数据
     */
    void showNoMoreData();

    /**
     * 显示查看不可用优惠券入口
     */
    void showUnusableCouponEntry();
}
