/*
 * Callback through which LockListPresenter hands the loaded locks to the screen.
 */
package com.hikvision.park.adminlock.list;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

public interface LockListView extends BaseView {

    void showLocks(List<HikLock> locks);
}
