/*
 * One unpaid bill inside ArrearsInfo, filled by Gson and read-only afterwards.
 */
package com.cloud.api.bean;

/**
 * One unpaid bill.
 */
public class ArrearsRecord extends BaseBean {
    private String parkingName;
    private String parkStartTime;
    private String parkPeriodTime;
    /**
     * Boxed, so null when the answer omits it; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer shouldPayLeft;
    private String uniqueId;
    /**
     * Boxed Long: null when absent.
     */
    private Long parkId;

    public String getParkingName() {
        return parkingName;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getParkId() {
        return parkId;
    }
}
