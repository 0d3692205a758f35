/*
 * Holds a bag purchase in public fields that the caller fills directly; all of them can be null,
 * and none is checked here.
 */
package com.hikvision.park.common.external.payment;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

/**
 * A parking package (bag) bought for some plates.
 */
public class ParkingPayInfo extends PayInfo {
    public List<PlateInfo> plateInfoList;
    public Long parkId;
    public Integer berthType;
    public String berthNo;
    public String startTime;
    public Integer pkgType;
    public Integer duration;
    public String bagId;
}
