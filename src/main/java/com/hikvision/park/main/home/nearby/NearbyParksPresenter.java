/*
 * Fetches parks around a coordinate and keeps them in parks, which NearbyParksFragment also reads
 * when navigating. clearDisposables runs before each request. A null result keeps the previous
 * list, and an empty list leads to showNoParkingFound.
 */
package com.hikvision.park.main.home.nearby;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NearbyParksPresenter extends BasePresenter<NearbyParksView> {

    /**
     * Only cleared and refilled, never replaced, so readers keep seeing the latest result.
     */
    protected List<ParkingInfo> parks = new ArrayList<>();

    public void loadNearbyParks(double latitude, double longitude) {
        clearDisposables();
        requestWithLoadingFlag(apiClient.listParkingsByLocation(String.valueOf(latitude),
                String.valueOf(longitude)), false, result -> {
            if (null != result) {
                parks.clear();
                parks.addAll(result.getList());
            }
            if (parks.isEmpty()) {
                getViewOrNull().showNoParkingFound();
            } else {
                getViewOrNull().showNearbyParks(parks);
            }
        });
    }

}
