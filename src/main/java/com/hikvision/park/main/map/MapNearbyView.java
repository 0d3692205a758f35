/*
 * Callbacks the presenter uses to drive the map screen: the full and filtered parking lists, the
 * count, in-place status updates, marker redraws, empty and error states, and the collection list.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;

import java.util.ArrayList;
import java.util.List;

public interface MapNearbyView {
    void showNearbyList(List<ParkingInfo> list);

    void showNearbyParking(ArrayList<ParkingInfo> newList, boolean isFirstLoad);

    void showParkingPage(List<ParkingInfo> pageList);

    void showCount(int count);

    void updateParkingStatus(List<ParkingInfo> parkingList);

    void refreshMarkers();

    void showEmptyNearby();

    void showLoadError();

    void hideEmptyView();

    void showCollections(List<Collection> newList);

    void showEmptyCollections();
}
