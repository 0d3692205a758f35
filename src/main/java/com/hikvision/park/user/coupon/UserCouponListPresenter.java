/*
 * Loads coupons page by page for the three tabs and keeps each tab's accumulated list and
 * next-page flag. A load with lastCode "0" clears that list, fills it with page one and passes it
 * to the view's show method; any other lastCode appends and only notifies the view. Each loadMore
 * method continues from the last held coupon's code when the latest response reported hasNextPage
 * 1, and otherwise tells the view there is no more.
 */
package com.hikvision.park.user.coupon;

import android.text.TextUtils;

import com.cloud.api.bean.Coupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UserCouponListPresenter extends BasePresenter<UserCouponListView> {

    /**
     * Each listCoupons call sends the last coupon code, this page size of 20 and a status number:
     * 1 for givable, 2 for purchasable, 3 for expired.
     */
    private static final Integer PAGE_SIZE = 20;

    private List<Coupon> givableCoupons = new ArrayList<>();
    private List<Coupon> purchasableCoupons = new ArrayList<>();
    private List<Coupon> expiredCoupons = new ArrayList<>();

    /**
     * Each list's latest hasNextPage value; it stays 0 until a response arrives, so a loadMore
     * before any load only shows the no-more footer.
     */
    private Integer givableHasNextPage = 0;
    private Integer purchasableHasNextPage = 0;
    private Integer expiredHasNextPage = 0;

    public void loadMoreGivable() {
        if (givableHasNextPage == 1) {
            // The last held coupon's code becomes lastCode, e.g. a first page of 20 ending in code
            // X makes the next request send X.
            loadGivable(givableCoupons.get(givableCoupons.size() - 1).getCouponCode());
        } else {
            getViewOrNull().showGivableNoMore();
        }
    }

    public void loadMorePurchasable() {
        if (purchasableHasNextPage == 1) {
            loadPurchasable(purchasableCoupons.get(purchasableCoupons.size() - 1).getCouponCode());
        } else {
            getViewOrNull().showPurchasableNoMore();
        }
    }

    @Override protected void attachView(UserCouponListView view) {
        super.attachView(view);
    }

    /**
     * lastCode为0，为查询第一页
     */
    public void loadExpired(String lastCode) {
        request(apiClient
                       .listCoupons(lastCode, PAGE_SIZE, 3),
                response -> {
                    // Stored before branching, so first and later pages both update it.
                    expiredHasNextPage = response.getHasNextPage();
                    // Page one clears and refills the same list object instead of replacing it, so
                    // the list handed to the view is the one later pages append to.
                    if (TextUtils.equals(lastCode, "0")) {
                        expiredCoupons.clear();
                        expiredCoupons.addAll(response.getList());
                        getViewOrNull().showExpiredCoupons(expiredCoupons);
                    } else {
                        expiredCoupons.addAll(response.getList());
                        getViewOrNull().notifyExpiredChanged();
                    }
                });
    }

    /**
     * lastCode为0，为查询第一页
     */
    public void loadGivable(String lastCode) {
        request(apiClient
                                .listCoupons(lastCode, PAGE_SIZE, 1),
                response -> {
                    givableHasNextPage = response.getHasNextPage();
                    if (TextUtils.equals(lastCode, "0")) {
                        givableCoupons.clear();
                        givableCoupons.addAll(response.getList());
                        getViewOrNull().showGivableCoupons(givableCoupons);
                    } else {
                        givableCoupons.addAll(response.getList());
                        getViewOrNull().notifyGivableChanged();
                    }
                });
    }

    /**
     * lastCode为0，为查询第一页
     */
    public void loadPurchasable(String lastCode) {
        request(apiClient
                               .listCoupons(lastCode, PAGE_SIZE, 2),
                response -> {
                    purchasableHasNextPage = response.getHasNextPage();
                    if (TextUtils.equals(lastCode, "0")) {
                        purchasableCoupons.clear();
                        purchasableCoupons.addAll(response.getList());
                        getViewOrNull().showPurchasableCoupons(purchasableCoupons);
                    } else {
                        purchasableCoupons.addAll(response.getList());
                        getViewOrNull().notifyPurchasableChanged();
                    }
                });
    }

    public void loadMoreExpired() {
        if (expiredHasNextPage == 1) {
            loadExpired(expiredCoupons.get(expiredCoupons.size() - 1).getCouponCode());
        } else {
            getViewOrNull().showExpiredNoMore();
        }
    }
}
