/*
 * Callback the list presenter uses to pass the fetched parkings to the fragment for display.
 */
package com.hikvision.park.bag.suitableparkings;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface SuitableParkingListView {

    void showParkingList(List<ParkingInfo> parkingList);
}
