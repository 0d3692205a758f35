/*
 * Loads coupon batches page by page, 20 per request, and keeps them in one list that the view
 * displays.
 */
package com.hikvision.park.merchant.coupon.unusable;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UnusableCouponListPresenter extends BasePresenter<UnusableCouponListView> {

    /**
     * Set to 1 when the last response reported another page. loadMoreText holds that response's
     * message for when no page is left.
     */
    private int hasNextPage = 0;
    private String loadMoreText;
    private List<MerchantCoupon> coupons;

    public void loadCoupons(Integer batchId) {
        request(apiClient.listMerchantCouponBatches(batchId, 20, 2),
                page -> {
                    hasNextPage = page.getHasNextPage();
                    loadMoreText = page.getConstraintDesc();
                    List<MerchantCoupon> appendList = page.getList();
                    // The first response creates the list and hands it to the view. Later
                    // responses change that same list in place and only ask the view to refresh.
                    if (UnusableCouponListPresenter.this.coupons == null) {
                        UnusableCouponListPresenter.this.coupons = new ArrayList<>();
                        UnusableCouponListPresenter.this.coupons.addAll(appendList);
                        getViewOrNull().showCoupons(UnusableCouponListPresenter.this.coupons);
                    } else {
                        // A pivot of 0 is a fresh load, so the old entries are dropped before the
                        // new page is appended.
                        if (batchId == 0) {
                            UnusableCouponListPresenter.this.coupons.clear();
                        }
                        UnusableCouponListPresenter.this.coupons.addAll(appendList);
                        getViewOrNull().refreshList();
                    }
                });
    }

    public void loadMore() {
        if (hasNextPage == 1) {
            // The next page is requested with the last shown batch id as the pivot. For example,
            // if the last coupon has batch id 57, loadCoupons(57) appends the page the server
            // returns for pivot 57.
            Integer pivot = coupons.get(coupons.size() - 1).getBatchId();
            loadCoupons(pivot);
        } else {
            getViewOrNull().showLoadMoreHint(loadMoreText);
        }
    }
}
