/*
 * Loads one booking order by id and keeps the id for reload and the result for navigation. The
 * view is then asked to show the order or a route to its coordinates. openNavigation reads the
 * stored order, so loadOrder must have delivered a result first.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Description: 预定单详情页面Presenter
 */
public class BookOrderPresenter extends BasePresenter<BookOrderView> {
    private String orderId;
    private BookOrderInfo orderInfo;

    public void openNavigation() {
        Double longitude;
        Double latitude;
        try {
            // Coordinates arrive as strings; a value that is not numeric shows a location error
            // instead of a route.
            longitude = Double.valueOf(orderInfo.getLongitude());
            latitude = Double.valueOf(orderInfo.getLatitude());
        } catch (NumberFormatException e) {
            PLog.e(e);
            getViewOrNull().showLocationError();
            return;
        }
        getViewOrNull().showRoute(0, 0, longitude, latitude);
    }

    public void loadOrder(String orderId) {
        // Stored before the request so reload can repeat it even if this load fails.
        this.orderId = orderId;
        request(apiClient.getBookOrder(orderId), info -> {
            this.orderInfo = info;
            getViewOrNull().showOrder(info);
        });
    }

    public void reload() {
        loadOrder(orderId);
    }

}
