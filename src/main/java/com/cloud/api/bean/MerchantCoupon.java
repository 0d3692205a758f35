/*
 * One batch of merchant coupons as the server sends it, with read-only getters for its name, type,
 * price, park and quantities.
 */
package com.cloud.api.bean;

/**
 * A batch of merchant coupons.
 */
public class MerchantCoupon extends BaseBean {
    /**
     * The numeric fields are boxed, so any of them that the answer leaves out reads as null rather
     * than 0; callers must check for null before unboxing.
     */
    private Integer batchId;
    private String couponName;
    private String typeName;
    private Integer price;
    private Long parkId;
    private Integer remainingQty;
    private Integer usedQty;
    private Integer totalQty;
    private Integer dailyRestQty;
    /**
     * The issue period and validity stay as the server's text and are not parsed here.
     */
    private String issuePeriod;
    private String couponUseValidity;

    public Integer getBatchId() {
        return batchId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getPrice() {
        return price;
    }

    public Long getParkId() {
        return parkId;
    }

    public Integer getRemainingQty() {
        return remainingQty;
    }

    public Integer getUsedQty() {
        return usedQty;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    public Integer getDailyRestQty() {
        return dailyRestQty;
    }

    public String getIssuePeriod() {
        return issuePeriod;
    }

    public String getCouponUseValidity() {
        return couponUseValidity;
    }
}
