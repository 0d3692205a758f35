/*
 * Fetches the parkings for a park id and business type through apiClient.listParkings and hands
 * the response's list to the view's showParkingList.
 */
package com.hikvision.park.bag.suitableparkings;

import com.hikvision.park.common.base.BasePresenter;

public class SuitableParkingListPresenter extends BasePresenter<SuitableParkingListView> {

    public void loadSuitableParkings(long parkId, int busiType) {
        request(apiClient.listParkings(parkId, busiType),
                response -> getViewOrNull().showParkingList(response.getList()));
    }

}
