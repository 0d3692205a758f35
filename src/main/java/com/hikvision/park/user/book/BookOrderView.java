/*
 * Callbacks for the order detail presenter: show the order, report unusable coordinates, or draw a
 * route.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;

/**
 * Description: 预定单详情页面View
 */
interface BookOrderView {
    void showOrder(BookOrderInfo orderInfo);

    void showLocationError();

    void showRoute(double startLongitude, double startLatitude, double endLongitude, double endLatitude);
}
