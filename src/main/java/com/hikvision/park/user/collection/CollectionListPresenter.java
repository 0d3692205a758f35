/*
 * Holds the user's favorite parking lots as a paged list that is handed by reference to the view's
 * adapter. Attaching loads the first page, and loadMore pages on from the last item's collection
 * id while the server reports more. Removal and clicks look items up by adapter position. Because
 * the view draws this same list, each change is followed by a show or refresh call.
 */
package com.hikvision.park.user.collection;

import com.cloud.api.bean.Collection;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CollectionListPresenter extends BasePresenter<CollectionListView> {
    private static final Integer PAGE_SIZE = 20;
    /**
     * Only the value 1 allows another page request.
     */
    private Integer hasNextPage = 0;
    private List<Collection> collections = new ArrayList<>();

    @Override
    protected void attachView(CollectionListView userCollectionListView) {
        super.attachView(userCollectionListView);
        loadCollections(0);
    }

    /**
     * 接口删除集合
     * @param position 条目位置
     */
    public void removeCollection(final Integer position) {
        // The item is captured now so the callback removes this object even if positions shift
        // during the request.
        final Collection collection = collections.get(position);
        request(apiClient.removeCollection(collection.getParkId()), bean -> {
            // Removes by object, not by index, for the same reason.
            collections.remove(collection);
            getViewOrNull().refreshList();
            getViewOrNull().showDeleteSuccess();
        });
    }

    /**
     * 条目点击事件
     *
     * @param position 条目位置
     */
    public void onItemClick(int position) {
        Collection collection = collections.get(position);
        if (collection.isDelete()) {
            //收藏的停车场已被删除
            getViewOrNull().showParkingDeleted();
        } else {
            getViewOrNull().openParkingDetail(collection.getParkId());
        }
    }

    /**
     * 请求集合，
     * @param lastCollectionId 上一页最后一条收藏的ID，0为第一页
     */
    public void loadCollections(Integer lastCollectionId) {
        request(apiClient.listCollections(lastCollectionId, PAGE_SIZE), result -> {
            this.hasNextPage = result.getHasNextPage();
            // A zero id means the first page, which replaces whatever is held.
            if (lastCollectionId == 0) {
                if (collections.size() != 0) {
                    collections.clear();
                }
                collections.addAll(result.getList());
                getViewOrNull().showCollections(collections);
            } else {
                collections.addAll(result.getList());
                // Appends go into the list the adapter already uses, so a refresh is enough.
                getViewOrNull().refreshList();
            }
        });

    }


    public void loadMore() {
        if (hasNextPage == 1) {
            // The cursor is the id of the last held collection.
            loadCollections(collections.get(collections.size() - 1).getCollectionId());
        } else {
            getViewOrNull().showNoMoreItems();
        }
    }
}
