package com.cloud.api.bean;

import java.util.List;

/**
 * The coupons usable on a bill and how many may be combined.
 */
public class ChooseCouponListInfo extends BaseBean {
    private List<Coupon> list;
    /**
     * numberLimit is null when omitted, and the list is null, not empty, when absent.
     */
    private Integer numberLimit;

    public List<Coupon> getList() {
        return list;
    }

    public Integer getNumberLimit() {
        return numberLimit;
    }
}
