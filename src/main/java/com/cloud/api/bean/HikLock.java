/*
 * A lock as the server sends it, also nested in BookOrderInfo. Type, park id, parking name and
 * berth number have setters, while lockCode and lockPassword are read-only.
 */
package com.cloud.api.bean;

/**
 * A smart parking lock.
 */
public class HikLock extends BaseBean {
    private Integer lockType;
    /**
     * Boxed Long, unlike BookOrderInfo's primitive parkId: here a missing value stays null rather
     * than 0.
     */
    private Long parkId;
    private String parkingName;
    private String berthNo;
    private String lockCode;
    private String lockPassword;

    public Integer getLockType() {
        return lockType;
    }

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }

    public Long getParkId() {
        return parkId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public String getLockCode() {
        return lockCode;
    }

    public String getLockPassword() {
        return lockPassword;
    }
}
