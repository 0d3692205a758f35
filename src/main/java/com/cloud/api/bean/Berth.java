/*
 * One parking space as read by Gson, plus a check flag that only setCheck changes locally.
 */
package com.cloud.api.bean;

/**
 * A parking space.
 */
public class Berth extends BaseBean {
    private String berthNo;
    private Integer hasCameraMonitor;
    private Integer isAutoLiftingLock;
    private Long floorId;
    /**
     * Primitive: false unless the JSON or setCheck sets it.
     */
    private boolean check;

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getHasCameraMonitor() {
        return hasCameraMonitor;
    }

    /**
     * True only for exactly 1; null or any other number gives false.
     */
    public boolean isAutoLiftingLock() {
        return Integer.valueOf(1).equals(isAutoLiftingLock);
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
