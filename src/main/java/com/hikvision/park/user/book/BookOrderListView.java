/*
 * Callbacks through which the order list presenter shows a first page, more orders, or the end.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;

import java.util.List;

/**
 * Description: 预定单列表页面View
 */
interface BookOrderListView {
    void showOrders(List<BookOrderInfo> orders);
    void showMoreOrders();
    void showNoMoreOrders();

}
