/*
 * Callbacks the presenter uses for each tab: show a fresh first page, signal appended items, and
 * show that no more pages exist.
 */
package com.hikvision.park.user.coupon;

import com.cloud.api.bean.Coupon;

import java.util.List;

interface UserCouponListView {
  void showGivableCoupons(List<Coupon> coupons);
  void notifyGivableChanged();
  void showGivableNoMore();

  void showPurchasableCoupons(List<Coupon> coupons);
  void notifyPurchasableChanged();
  void showPurchasableNoMore();

  void showExpiredCoupons(List<Coupon> coupons);
  void notifyExpiredChanged();
  void showExpiredNoMore();

}
