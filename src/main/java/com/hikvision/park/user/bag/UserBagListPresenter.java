/*
 * Loads bag orders of one type through apiClient and keeps one persistent list per type, refilled
 * in place so the fragment's adapters stay bound to the same instances. The cancel flow runs
 * previewCancel, then the view's confirm dialog calls cancelBag, whose success reloads the last
 * requested type.
 */
package com.hikvision.park.user.bag;

import com.cloud.api.bean.BagOrderInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月列表
 */
public class UserBagListPresenter extends BasePresenter<BagListView> {

    private List<BagOrderInfo> monthCardList = new ArrayList<>();
    private List<BagOrderInfo> timeCardList = new ArrayList<>();
    /**
     * Type of the most recent loadBagList call; cancelBag reloads this type after a successful
     * cancel.
     */
    private int bagType;

    public void loadBagList(final int bagType) {
        this.bagType = bagType;
        request(apiClient.listBagOrders(bagType), result -> {
            // The callback branches on the parameter, not the field, so each response fills the
            // list of the type it was requested for. Every order is stamped with that type for the
            // fragment's vehicle-management and rebuy screens.
            if (bagType == 1) {
                monthCardList.clear();
                monthCardList.addAll(result.getList());
                for (BagOrderInfo bagOrderInfo : monthCardList) {
                    bagOrderInfo.setBagType(bagType);
                }
                getViewOrNull().showMonthCardList(monthCardList);
            } else {
                timeCardList.clear();
                timeCardList.addAll(result.getList());
                for (BagOrderInfo bagOrderInfo : timeCardList) {
                    bagOrderInfo.setBagType(bagType);
                }
                getViewOrNull().showTimeCardList(timeCardList);
            }
        });
    }

    /**
     * 预览取消
     */
    public void previewCancel(final BagOrderInfo bagOrderInfo) {
        request(apiClient.getBagOrderCancelPreview(
                bagOrderInfo.getBagId(),
                bagOrderInfo.getParkingInfos().get(0).getParkId()), result -> {
            if (result.getIsCancelable() != null && result.getIsCancelable().intValue() == 1) { // 可以取消订单
                getViewOrNull().showCancelPreview(result, bagOrderInfo);
            } else { // 不可以
                getViewOrNull().showCancelFailed();
            }
        });
    }

    /**
     * 取消包月订单
     */
    public void cancelBag(String bagId, Long parkId, String cancelTime) {
        request(apiClient.cancelBagOrder(bagId, parkId, cancelTime), result -> {
            getViewOrNull().showCancelSuccess();
            loadBagList(bagType);
        });
    }

}
