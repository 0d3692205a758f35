/*
 * One package order as Gson reads it, with the parkings and plates it covers. Most flags stay raw
 * Integers, but canReBag and isSupportMultiple are exposed as booleans. bagType is the only field
 * that can be changed after reading.
 */
package com.cloud.api.bean;

import java.util.List;

/**
 * A package ("bag") order of the user.
 */
public class BagOrderInfo extends BaseBean {
    private String bagId;
    private Integer bagType;
    private Integer bagState;
    private String bagDescribe;
    private Integer berthCount;
    private String berthNo;
    private Integer canEditPlate;
    private Integer cancelBagState;
    private Integer isComingDue;
    private Integer isIndependent;
    private Integer isRenewable;
    private List<ParkingInfo> parkingInfos;
    private List<PlateInfo> plateInfos;
    private String validDate;
    private Integer isSupportMultiple;
    private Integer canReBag;

    /**
     * Integer.valueOf(1).equals avoids unboxing, so a missing key (null) gives false instead of an
     * exception. Only the exact value 1 gives true; 0 or 2 give false.
     */
    public boolean canReBag() {
        return Integer.valueOf(1).equals(canReBag);
    }

    public String getBagId() {
        return bagId;
    }

    public Integer getBagType() {
        return bagType;
    }

    public void setBagType(Integer bagType) {
        this.bagType = bagType;
    }

    public Integer getBagState() {
        return bagState;
    }

    public String getBagDescribe() {
        return bagDescribe;
    }

    public Integer getBerthCount() {
        return berthCount;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getCanEditPlate() {
        return canEditPlate;
    }

    public Integer getCancelBagState() {
        return cancelBagState;
    }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public Integer getIsIndependent() {
        return isIndependent;
    }

    public Integer getIsRenewable() {
        return isRenewable;
    }

    public List<ParkingInfo> getParkingInfos() {
        return parkingInfos;
    }

    public List<PlateInfo> getPlateInfos() {
        return plateInfos;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Same rule as canReBag: true only for exactly 1.
     */
    public boolean isSupportMultiple() {
        return Integer.valueOf(1).equals(isSupportMultiple);
    }
}
