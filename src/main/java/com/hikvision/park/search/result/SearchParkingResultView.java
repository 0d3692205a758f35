/*
 * Callback the search presenter uses to hand found parkings to the screen.
 */
package com.hikvision.park.search.result;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface SearchParkingResultView {

    void showParkingList(List<ParkingInfo> parkingInfos);

}
