/*
 * One coupon as Gson reads it. Code, type, value, stacking flag and check flag have setters, so a
 * coupon can also be built or changed locally; the other fields are read-only.
 */
package com.cloud.api.bean;

/**
 * A coupon of the user.
 */
public class Coupon extends BaseBean {
    private String couponCode;
    private Integer couponType;
    private Integer couponValue;
    /**
     * Boxed, so null when the answer omits it; unboxing it unchecked throws.
     */
    private Integer ifSuperposition;
    /**
     * Primitive: false unless the JSON or setCheck sets it.
     */
    private boolean check;
    private String couponName;
    private String typeName;
    private String validDate;
    /**
     * Returned as the server's text, with no formatting or parsing here.
     */
    private String limitTimeStr;
    /**
     * Kept as a raw Integer with no boolean helper, so callers compare it themselves and must
     * handle null.
     */
    private Integer isPlateSpecified;
    private String specifiedPlate;
    private Integer isComingDue;
    private String parkingName;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public Integer getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Integer couponValue) {
        this.couponValue = couponValue;
    }

    public Integer getIfSuperposition() {
        return ifSuperposition;
    }

    public void setIfSuperposition(Integer ifSuperposition) {
        this.ifSuperposition = ifSuperposition;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getLimitTimeStr() {
        return limitTimeStr;
    }

    public Integer getIsPlateSpecified() {
        return isPlateSpecified;
    }

    public String getSpecifiedPlate() {
        return specifiedPlate;
    }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public String getParkingName() {
        return parkingName;
    }
}
