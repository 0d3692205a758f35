/*
 * Calls the presenter makes to show the list, refresh it and set the load-more footer text.
 */
package com.hikvision.park.merchant.coupon.unusable;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

public interface UnusableCouponListView {

    void showCoupons(List<MerchantCoupon> coupons);

    void showLoadMoreHint(String s);

    void refreshList();
}
