/*
 * Runs the nearby-parking query for the result screen. The query is centred on the SearchElement's
 * coordinates, uses a filter built from businessType, and passes the response's list to the view.
 */
package com.hikvision.park.search.result;

import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.SearchElement;
import com.hikvision.park.common.util.ParkingFilterQuery;

public class SearchParkingResultPresenter extends BasePresenter<SearchParkingResultView>  {

    @Override
    protected void attachView(SearchParkingResultView view) {
        super.attachView(view);
    }

    public void searchParkings(SearchElement searchElement, Integer businessType) {
        // The three literal 0 arguments are passed as fixed values. Only the coordinates and the
        // filter come from the caller.
        request(apiClient.searchNearbyParkings(
                searchElement.getLatitude(),
                searchElement.getLongitude(),0, ParkingFilterQuery.buildFilterParam(businessType), 0, 0),
                response -> getViewOrNull().showParkingList(response.getList()));
    }
}
