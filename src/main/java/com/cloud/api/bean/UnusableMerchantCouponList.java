package com.cloud.api.bean;

import java.util.List;

/**
 * A page of merchant coupons with why they cannot be used.
 */
public class UnusableMerchantCouponList<T> extends BaseBean {
    /**
     * An Integer flag as in ApiCallback, not a boolean, and it may be null.
     */
    private Integer hasNextPage;
    private List<T> list;
    private String constraintDesc;

    public Integer getHasNextPage() {
        return hasNextPage;
    }

    public List<T> getList() {
        return list;
    }

    public String getConstraintDesc() {
        return constraintDesc;
    }
}
