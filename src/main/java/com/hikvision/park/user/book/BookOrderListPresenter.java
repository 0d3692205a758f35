/*
 * Keeps a paged list of booking orders for its view. Attaching loads the first page, and loadMore
 * asks for the page after the last held order while the server reports more. Each response
 * replaces the shared list or appends to it, then tells the view which case happened.
 */
package com.hikvision.park.user.book;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 预定单列表页面Presenter
 */
public class BookOrderListPresenter extends BasePresenter<BookOrderListView> {

    private static final Integer PAGE_SIZE = 20;
    private List<BookOrderInfo> orders = new ArrayList<>();
    /**
     * Server flag; only 1 lets loadMore fetch more, and it stays 0 until a response arrives.
     */
    private Integer hasNextPage = 0;

    @Override
    protected void attachView(BookOrderListView bookOrderListView) {
        super.attachView(bookOrderListView);
        loadOrders(0, PAGE_SIZE);
    }

    public void loadOrders(Integer lastOrderId, int pageSize) {
        request(apiClient.listBookOrders(lastOrderId, pageSize, 0), result -> {
            this.hasNextPage = result.getHasNextPage();
            // An id of 0 marks a first-page load, so the held list is rebuilt rather than
            // extended.
            if (lastOrderId == 0) {
                this.orders.clear();
                this.orders.addAll(result.getList());
                getViewOrNull().showOrders(this.orders);
            } else {
                this.orders.addAll(result.getList());
                getViewOrNull().showMoreOrders();
            }
        });
    }

    public void loadMore() {
        if (hasNextPage == 1) {
            // The cursor is the id of the last order already held.
            loadOrders(this.orders.get(this.orders.size() - 1).getOrderId(), PAGE_SIZE);
        } else {
            getViewOrNull().showNoMoreOrders();
        }
    }
}
