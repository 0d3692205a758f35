package com.hikvision.park.bag;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

/**
 * Screen callbacks of the bagable parking list.
 */
interface BagableParkingListView {

    void showParkingList(List<ParkingInfo> parkingList);

    /**
     * locateCity may be null if no fix has come yet.
     */
    void startSearch(String locateCity);
}
