package com.hikvision.park.common.external.payment;

/**
 * Booking a berth for a plate at a park.
 */
public class RechargePayInfo extends PayInfo {
    /**
     * Every field is boxed or a reference, so unset ones stay null.
     */
    public Long parkId;
    public String plateNo;
    public Integer plateColor;
    public Integer duration;
    public Integer berthType;
    public String berthNo;
}
