/*
 * Callbacks for the favorites presenter: show the first page, refresh after changes, open a lot,
 * or report the end, a deletion or a removal.
 */
package com.hikvision.park.user.collection;

import com.cloud.api.bean.Collection;

import java.util.List;

interface CollectionListView {
    void showCollections(List<Collection> collections);

    void showNoMoreItems();

    void openParkingDetail(Long parkId);

    void showParkingDeleted();

    void showDeleteSuccess();

    /**
     * 刷新列表
     */
    void refreshList();
}
