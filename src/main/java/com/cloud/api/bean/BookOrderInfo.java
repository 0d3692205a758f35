/*
 * One booking as Gson reads it: the order, the parking with its address and coordinates, the
 * plate, the period, the price and a nested HikLock. Every field is read-only.
 */
package com.cloud.api.bean;

/**
 * A booking of a parking space.
 */
public class BookOrderInfo extends BaseBean {
    private Integer orderId;
    private String orderNo;
    private Integer orderState;
    private Integer parkState;
    /**
     * Primitive long, so a missing key gives 0, while the boxed orderId gives null instead.
     */
    private long parkId;
    private String parkingName;
    private String parkingAddr;
    private String plateNo;
    private Integer plateColor;
    private String startTime;
    private String endTime;
    private String createTime;
    private Integer payType;
    private Integer price;
    /**
     * Gson decodes the nested JSON object into a HikLock; it is null when the answer has no lock.
     */
    private HikLock lock;
    /**
     * The coordinates are kept as strings and must be parsed before they are used as numbers.
     */
    private String latitude;
    private String longitude;

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public Integer getParkState() {
        return parkState;
    }

    public long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getPrice() {
        return price;
    }

    public HikLock getLock() {
        return lock;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
