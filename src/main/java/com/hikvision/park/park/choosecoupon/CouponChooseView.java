package com.hikvision.park.park.choosecoupon;

import com.cloud.api.bean.Coupon;

import java.util.List;

/**
 * Callbacks the presenter uses to drive the coupon screen: the list, the stacked total line, limit
 * and over-fee toasts, single-row refreshes and the confirmation before replacing a selection.
 */
public interface CouponChooseView {

    void showTotalInfo(int chooseNum, Integer couponTotalInfo, int couponType);

    void hideTotalInfo();

    void showChooseLimit(int num);

    void showCouponList(List<Coupon> coupons);

    void showOverFeeTip();

    void refreshCouponItem(int position, Coupon coupon);

    void confirmChangeCoupon(int position, Coupon coupon);
}
