/*
 * Loads the bookable parking list once a location fix arrives, merging bookable parkings with a
 * nearby search around that fix. attachView starts location only while the shared parkingList is
 * empty, so a view that re-attaches after a load triggers no new request. Each load clears and
 * refills parkingList before the view's showParkingList receives it, and dispose stops location
 * updates.
 */
package com.hikvision.park.book;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.response.ApiResponse;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;
import com.hikvision.park.common.util.ParkingFilterQuery;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class BookParkingListPresenter extends BasePresenter<BookParkingListView> {

    private BDLocationProvider locationProvider;
    private LatLng lastLatLng;
    private String currentCity;

    /**
     * Holds the most recent merged or default list; it is cleared at the start of each load, and
     * its emptiness gates reloading in attachView.
     */
    private final List<ParkingInfo> parkingList = new ArrayList<>();

    @Override
    protected void dispose() {
        super.dispose();
        locationProvider.stopLocation();
    }

    @Override
    protected void attachView(final BookParkingListView view) {
        super.attachView(view);
        if (!parkingList.isEmpty()) {
            return;
        }
        // 获取当前位置信息
        if (locationProvider == null) {
            locationProvider = new BDLocationProvider();
            locationProvider.init(getContext(), (latLng, address) -> {
                // Fixes without a non-empty city or a coordinate are ignored, so the list stays
                // unloaded until a usable fix arrives.
                if (address != null && !TextUtils.isEmpty(address.city)
                        && latLng != null) {
                    currentCity = address.city;
                    lastLatLng = latLng;
                    // 获取到了定位，加载车位列表
                    loadNearbyParkings();
                }
            });
        }
        locationProvider.startLocation();
    }

    /**
     * 定位可用时，显示定位附近的车位
     */
    private void loadNearbyParkings() {
        if (lastLatLng == null) {
            loadDefaultParkings();
            return;
        }
        // Both requests run under Single.zip, so the merge runs only once both reply. Bookable
        // items are tagged 1 and added first, and nearby ones are tagged 3 after them, which gives
        // the fragment its two sections; for example, 2 bookable and 3 nearby give types [1, 1, 3,
        // 3, 3].
        request(Single.zip(apiClient.listParkingInfos(),
                apiClient.searchNearbyParkings(
                        String.valueOf(lastLatLng.latitude),
                        String.valueOf(lastLatLng.longitude),
                        0,
                        ParkingFilterQuery.buildFilterParam(2),
                        0, 0),
                (bookableResponse, nearbyResponse) -> {
                    parkingList.clear();
                    List<ParkingInfo> bookableList = bookableResponse.getList();
                    for (int i = 0; i < bookableList.size(); i++) {
                        bookableList.get(i).setSourceType(1);
                        parkingList.add(bookableList.get(i));
                    }
                    List<ParkingInfo> nearbyList = nearbyResponse.getList();
                    for (int i = 0; i < nearbyList.size(); i++) {
                        nearbyList.get(i).setSourceType(3);
                        parkingList.add(nearbyList.get(i));
                    }
                    ApiResponse<List<ParkingInfo>> mergedResponse = new ApiResponse<>();
                    mergedResponse.setList(parkingList);
                    return mergedResponse;
                }),
                response -> {
                    getView().hideLoading();
                    getViewOrNull().showParkingList(response.getList());
                });

    }

    /**
     * 定位不可用的情况，加载默认的可预订车位列表
     */
    private void loadDefaultParkings() {
        // This path leaves each item's source type as the server returned it.
        request(apiClient.listParkingInfos(), response -> {
            parkingList.clear();
            parkingList.addAll(response.getList());
            getViewOrNull().showParkingList(parkingList);
        });
    }


    public void navigateToSearch() {
        getViewOrNull().openSearch(currentCity);
    }
}
