package com.hikvision.park.bag;

import android.text.TextUtils;

import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;
import com.hikvision.park.common.util.ParkingFilterQuery;

/**
 * Waits for a location fix, then loads the parkings around it that take bag orders.
 */
public class BagableParkingListPresenter extends BasePresenter<BagableParkingListView> {

    private BDLocationProvider locationProvider;
    private String currentCity;

    @Override
    protected void attachView(BagableParkingListView view) {
        super.attachView(view);
        // The provider is made once. Later attaches only restart location, and they reuse the same
        // callback.
        if (locationProvider == null) {
            locationProvider = new BDLocationProvider();
            locationProvider.init(getContext(), (latLng, address) -> {
                // A fix without a city or coordinates is ignored, as on the book list.
                if (address != null && !TextUtils.isEmpty(address.city) && latLng != null) {
                    currentCity = address.city;
                    // Location stops after the first fix with a city and coordinates, so each
                    // start gives one search.
                    locationProvider.stopLocation();
                    request(apiClient.searchNearbyParkings(String.valueOf(latLng.latitude),
                            String.valueOf(latLng.longitude), 0,
                            ParkingFilterQuery.buildFilterParam(1), 0, 0),
                            response -> getViewOrNull().showParkingList(response.getList()));
                }
            });
        }
        locationProvider.startLocation();
    }

    public void searchParking() {
        // The city is null until the first usable fix.
        getViewOrNull().startSearch(currentCity);
    }
}
