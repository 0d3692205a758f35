/*
 * Describes one parking lot: location, opening time, charging rule, space counts for parking,
 * booking and charging, revenue figures, status flags, pictures, berths and devices. Values are
 * plain stored fields with getters and setters. A few accessors add logic: canBeBaged and
 * isSupportMultiple turn numeric flags into null-safe booleans, and getPics swaps null for an
 * empty list. isVisible defaults to true and is written through setVisible. Two SerializedName
 * annotations map wire keys to different field names.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParkingInfo extends BaseBean {
    /**
     * List of Berth entries returned as stored; it may be null, unlike the result of getPics.
     */
    private List<Berth> berths;
    private String businessTime;
    private Integer canBeBaged;
    private Integer canBeBooked;
    private Integer canBeCharge;
    private Integer chargeTotalNum;
    private String chargingRule;
    private Integer dayRevenue;
    private Integer distance;
    private Integer hasCoupon;
    private String invoiceExplain;
    private Integer isCollected;
    /**
     * Bound to the wire key "isMostNearest"; the accessors use the shorter isNearest name.
     */
    @SerializedName("isMostNearest")
    private Integer isNearest;
    private Integer isOnline;
    private Integer isOperating;
    private Integer isShort;
    private Integer isSupportMultiple;
    /**
     * Latitude and longitude are strings; this class parses neither, so a caller that needs
     * numbers must convert them and handle bad text itself.
     */
    private String latitude;
    private Integer leftBookSpaceNum;
    private Integer leftParkingSpaceNum;
    private String longitude;
    /**
     * Bound to the wire key "deviceList" and held as Monitor objects.
     */
    @SerializedName("deviceList")
    private List<Monitor> monitors;
    private Integer monthRevenue;
    private Long parkId;
    private String parkingAddr;
    private String parkingName;
    private Integer parkingType;
    private List<Pic> pics;
    private Integer sourceType;
    private Integer totalBookSpaceNum;
    /**
     * The one primitive count here, so it reads 0 when unset, while the other counts read null.
     */
    private int totalChargeSpaceNum;
    private Integer totalParkingSpaceNum;

    /**
     * Element type of pics: one picture reference carrying only a URL string.
     */
    public static class Pic {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Starts true on each new instance; setVisible is its only setter, and no getter of another
     * field reads it.
     */
    private boolean isVisible = true;

    /**
     * Null-safe: null gives false before any unboxing. Both 1 and 2 count as true, so 0, 3 or any
     * other value gives false; adding a new allowed value means extending this check.
     */
    public boolean canBeBaged() {
        return canBeBaged != null && (canBeBaged == 1 ||
                canBeBaged == 2);
    }

    public List<Berth> getBerths() {
        return berths;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public Integer getCanBeBaged() {
        return canBeBaged;
    }

    public Integer getCanBeBooked() {
        return canBeBooked;
    }

    public Integer getCanBeCharge() {
        return canBeCharge;
    }

    public Integer getChargeTotalNum() {
        return chargeTotalNum;
    }

    public String getChargingRule() {
        return chargingRule;
    }

    public Integer getDayRevenue() {
        return dayRevenue;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getHasCoupon() {
        return hasCoupon;
    }

    public String getInvoiceExplain() {
        return invoiceExplain;
    }

    public Integer getIsCollected() {
        return isCollected;
    }

    /**
     * Raw boxed value read from isMostNearest; no boolean helper exists for it.
     */
    public Integer getIsNearest() {
        return isNearest;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public Integer getIsOperating() {
        return isOperating;
    }

    public Integer getIsShort() {
        return isShort;
    }

    public Integer getIsSupportMultiple() {
        return isSupportMultiple;
    }

    public String getLatitude() {
        return latitude;
    }

    public Integer getLeftBookSpaceNum() {
        return leftBookSpaceNum;
    }

    public Integer getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }

    public Integer getMonthRevenue() {
        return monthRevenue;
    }

    /**
     * Boxed Long; compare ids with equals, since == on two Long objects compares references.
     */
    public Long getParkId() {
        return parkId;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public List<Pic> getPics() {
        // Never returns null: a null list yields a fresh empty ArrayList on each call. That list
        // is not stored, so items a caller adds to it are lost while pics stays null; use setPics
        // to keep them.
        return pics == null ? new ArrayList<>() : pics;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getTotalBookSpaceNum() {
        return totalBookSpaceNum;
    }

    public int getTotalChargeSpaceNum() {
        return totalChargeSpaceNum;
    }

    public Integer getTotalParkingSpaceNum() {
        return totalParkingSpaceNum;
    }

    public boolean isSupportMultiple() {
        // Null-safe, and only 1 gives true, so null or 0 gives false. This is the opposite default
        // to ParkRecordInfo.isSupportPayment, which treats null as true.
        return isSupportMultiple != null && isSupportMultiple == 1;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setBerths(List<Berth> berths) {
        this.berths = berths;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public void setCanBeBaged(Integer canBeBaged) {
        this.canBeBaged = canBeBaged;
    }

    public void setCanBeBooked(Integer canBeBooked) {
        this.canBeBooked = canBeBooked;
    }

    public void setCanBeCharge(Integer canBeCharge) {
        this.canBeCharge = canBeCharge;
    }

    public void setChargeTotalNum(Integer chargeTotalNum) {
        this.chargeTotalNum = chargeTotalNum;
    }

    public void setChargingRule(String chargingRule) {
        this.chargingRule = chargingRule;
    }

    public void setDayRevenue(Integer dayRevenue) {
        this.dayRevenue = dayRevenue;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHasCoupon(Integer hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setInvoiceExplain(String invoiceExplain) {
        this.invoiceExplain = invoiceExplain;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsNearest(Integer isNearest) {
        this.isNearest = isNearest;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsOperating(Integer isOperating) {
        this.isOperating = isOperating;
    }

    public void setIsShort(Integer isShort) {
        this.isShort = isShort;
    }

    public void setIsSupportMultiple(Integer isSupportMultiple) {
        this.isSupportMultiple = isSupportMultiple;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeftBookSpaceNum(Integer leftBookSpaceNum) {
        this.leftBookSpaceNum = leftBookSpaceNum;
    }

    public void setLeftParkingSpaceNum(Integer leftParkingSpaceNum) {
        this.leftParkingSpaceNum = leftParkingSpaceNum;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMonitors(List<Monitor> monitors) {
        this.monitors = monitors;
    }

    public void setMonthRevenue(Integer monthRevenue) {
        this.monthRevenue = monthRevenue;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    /**
     * Stores the list as given; passing null makes getPics fall back to an empty list.
     */
    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTotalBookSpaceNum(Integer totalBookSpaceNum) {
        this.totalBookSpaceNum = totalBookSpaceNum;
    }

    public void setTotalChargeSpaceNum(int totalChargeSpaceNum) {
        this.totalChargeSpaceNum = totalChargeSpaceNum;
    }

    public void setTotalParkingSpaceNum(Integer totalParkingSpaceNum) {
        this.totalParkingSpaceNum = totalParkingSpaceNum;
    }

    public void setVisible(boolean visible) {
        // Assigns the isVisible field; the setter name drops the is prefix, following the JavaBean
        // pattern for a boolean property.
        isVisible = visible;
    }
}
