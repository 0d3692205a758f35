package com.hikvision.park.adminlock.list;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads the user's smart locks (getUserLockList).
 */
public class LockListPresenter extends BasePresenter<LockListView> {

    /**
     * requestType: "1" the locks the user administers, "2" every lock the user may control.
     */
    public void loadLocks(String requestType) {
        // The response list goes on as is and may be null; showLocks treats null as empty.
        request(apiClient.getHikLockList(requestType), response -> getViewOrNull().showLocks(response.getList()));
    }
}
