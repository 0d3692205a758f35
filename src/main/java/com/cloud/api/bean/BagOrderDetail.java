package com.cloud.api.bean;

import java.util.List;

/**
 * A package order with its parkings and purchase records.
 */
public class BagOrderDetail extends BaseBean {
    /**
     * Either list is null, not empty, when the answer omits it.
     */
    private List<ParkingInfo> parkingInfos;
    private List<BagRecord> bagRecords;

    public List<ParkingInfo> getParkingInfos() {
        return parkingInfos;
    }

    public List<BagRecord> getBagRecords() {
        return bagRecords;
    }
}
