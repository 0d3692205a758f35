/*
 * Keeps the givable and purchasable coupon lists and pages them 20 at a time, passing the batch id
 * of the last loaded item as the start of the next request. The first response creates a list and
 * hands it to the view; later responses append to it, clearing it first when the start id is 0,
 * and then ask the view to redraw. The stored has-next flags decide whether load-more fetches
 * another page or tells the view the list has ended.
 */
package com.hikvision.park.merchant.coupon;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MerchantCouponListPresenter
        extends BasePresenter<MerchantCouponListView> {

    /**
     * Null until the first response; afterwards the view holds this same instance, so it is
     * cleared and refilled rather than replaced.
     */
    private List<MerchantCoupon> givableCoupons;
    private List<MerchantCoupon> purchasableCoupons;

    /**
     * 可购买优惠券列表是否有下一页
     */
    private Integer purchasableHasNextPage = 0;
    /**
     * 可发放优惠券列表是否有下一页
     */
    private Integer givableHasNextPage = 0;

    /**
     * Example: a call with 0 on an existing list clears it and shows the first page; a call with
     * 57 appends whatever the server returns for start id 57.
     */
    public void loadGivableCoupons(final Integer startBatchId) {
        request(apiClient.listMerchantCouponBatches(startBatchId,
                20, 1),
                response -> {
                    givableHasNextPage = response.getHasNextPage();
                    List<MerchantCoupon> result = response.getList();
                    if (givableCoupons == null) {
                        // 首次加载
                        givableCoupons = new ArrayList<>();
                        givableCoupons.addAll(result);
                        getViewOrNull().showGivableCoupons(
                                givableCoupons);
                    } else {
                        // 列表已存在
                        if (startBatchId == 0) {
                            // 从第一页重新加载
                            givableCoupons.clear();
                        }
                        givableCoupons.addAll((result));
                        getViewOrNull().notifyGivableDataChanged();
                    }
                });
    }

    public void loadMoreGivableCoupons() {
        // Only 1 means another page; the initial 0 or any other value reports the end. A next page
        // starts from the last loaded item's batch id.
        if (givableHasNextPage == 1) {
            // 有下一页
            loadGivableCoupons(givableCoupons.get(
                    givableCoupons.size() - 1).getBatchId());
        } else {
            // 加载到底部了
            getViewOrNull().showUnusableCouponEntry();
        }
    }

    public void loadPurchasableCoupons(final Integer startBatchId) {
        request(apiClient.listMerchantCoupons(startBatchId,
                20),
                response -> {
                    purchasableHasNextPage = response.getHasNextPage();
                    List<MerchantCoupon> result = response.getList();
                    if (purchasableCoupons == null) {
                        // 首次加载
                        purchasableCoupons = new ArrayList<>();
                        purchasableCoupons.addAll(result);
                        getViewOrNull().showPurchasableCoupons(
                                purchasableCoupons);
                    } else {
                        // 列表已存在
                        if (startBatchId == 0) {
                            // 从第一页重新加载
                            purchasableCoupons.clear();
                        }
                        purchasableCoupons.addAll((result));
                        getViewOrNull().notifyPurchasableDataChanged();
                    }
                });
    }

    public void loadMorePurchasableCoupons() {
        // Same check as loadMoreGivableCoupons, but the end is reported with showNoMoreData.
        if (purchasableHasNextPage == 1) {
            // 有下一页
            loadPurchasableCoupons(purchasableCoupons.get(
                    purchasableCoupons.size() - 1).getBatchId());
        } else {
            // 加载到底部了
            getViewOrNull().showNoMoreData();
        }
    }

}
