/*
 * Callbacks the presenter drives on the bag-list screen: one list method per card type, and the
 * cancel flow of preview, then success or refusal.
 */
package com.hikvision.park.user.bag;

import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderInfo;

import java.util.List;

/**
 * 包月列表
 */
interface BagListView {

    void showMonthCardList(List<BagOrderInfo> bagOrderInfoList);

    void showTimeCardList(List<BagOrderInfo> bagOrderInfoList);

    /**
     * 预览取消信息
     */
    void showCancelPreview(BagOrderCancelPreviewInfo cancelPreviewInfo, BagOrderInfo bagOrderInfo);

    /**
     * 取消成功
     */
    void showCancelSuccess();

    /**
     * 订单不可取消
     */
    void showCancelFailed();
}
