/*
 * A vehicle the user watches, as read from the server: its record, park state, park, plate,
 * picture and reason, all read-only.
 */
package com.cloud.api.bean;

/**
 * A vehicle the user watches.
 */
public class MonitoredVehicleInfo extends BaseBean {
    private Integer recordId;
    /**
     * Boxed like the other numbers here, so a missing value is null, not 0.
     */
    private Integer parkState;
    private Long parkId;
    private String plateNo;
    private String parkingName;
    private String platePicUrl;
    private String monitoredReason;

    public Integer getRecordId() {
        return recordId;
    }

    public Integer getParkState() {
        return parkState;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getPlatePicUrl() {
        return platePicUrl;
    }

    public String getMonitoredReason() {
        return monitoredReason;
    }
}
