/*
 * Reads the counts the server sends for the Mine tab, one boxed Integer for each count.
 */
package com.cloud.api.bean;

/**
 * The counts shown on the Mine tab.
 */
public class VariousInfo extends BaseBean {
    /**
     * A count missing from the answer stays null, so callers must check for null before unboxing.
     */
    private Integer amount;
    private Integer vehicleNum;
    private Integer collectionNum;
    private Integer couponNum;
    private Integer parkingBillNum;
    private Integer lockNum;

    public Integer getAmount() {
        return amount;
    }

    public Integer getVehicleNum() {
        return vehicleNum;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public Integer getCouponNum() {
        return couponNum;
    }

    public Integer getParkingBillNum() {
        return parkingBillNum;
    }

    public Integer getLockNum() {
        return lockNum;
    }
}
