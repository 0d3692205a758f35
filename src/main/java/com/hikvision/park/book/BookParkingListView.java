/*
 * Callbacks the bookable list presenter uses to show the loaded parkings and to open search with
 * the current city.
 */
package com.hikvision.park.book;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface BookParkingListView {

    void showParkingList(List<ParkingInfo> parkingList);

    void openSearch(String currentCity);
}
