/*
 * Presenter-facing contract of the mine screen. The show methods hand over each grid's list so the
 * view can build an adapter, and the notify methods redraw a grid after that.
 */
package com.hikvision.park.main.mine;

import java.util.List;

public interface MineView {

    /**
     * 显示我的界面不同的数量信息
     *
     * @param list 数量信息项
     */
    void showVariousCounts(List<MineItem> list);

    /**
     * 显示主要业务项
     */
    void showMainBusiness(List<MineItem> list);

    /**
     * 显示服务项
     *
     * @param list 服务项
     */
    void showServiceItems(List<MineItem> list);

    /**
     * 刷新不同的数量信息
     */
    void notifyVariousCountsChanged();

    /**
     * 刷新服务项
     */
    void notifyServiceItemsChanged();

    /**
     * 刷新主要业务项
     */
    void notifyMainBusinessChanged();

    /**
     * pos indexes the list given to showMainBusiness.
     */
    void notifyMainBusinessItemChanged(int pos);

    /**
     * pos indexes the list given to showServiceItems.
     */
    void notifyServiceItemChanged(int pos);
}
