/*
 * Loads parks near a location and keeps two lists: the full reply in nearbyList and a filtered,
 * sorted copy in pageList that the view and count follow. Filter and sort changes rebuild pageList
 * from nearbyList, with no new request. After a load, a Timer polls free spaces every 15 seconds
 * and merges the results into the existing nearbyList entries. attachView must run before
 * loadNearby because it creates the container that holds every nearby and status subscription, and
 * detachView disposes that container.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.ParkingListFilter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapNearbyPresenter extends BasePresenter<MapNearbyView> {

    /**
     * Full result of the last location query; the status refresh updates these entries in place
     * instead of replacing them.
     */
    private final ArrayList<ParkingInfo> nearbyList = new ArrayList<>();

    /**
     * Cleared and refilled rather than reassigned, so the same list object is kept for the
     * presenter's lifetime.
     */
    private final ArrayList<ParkingInfo> pageList = new ArrayList<>();

    /**
     * Replaced on every start, because a cancelled java.util.Timer throws if it is scheduled
     * again.
     */
    private Timer refreshTimer = new Timer();

    /**
     * Filter and sort codes passed to ParkingListFilter each time pageList is rebuilt; that class
     * gives them their meaning.
     */
    private int filterType = 0;

    private int filterBookable = 0;

    private int filterBagable = 0;

    private int filterCharge = 0;

    private int sortOrder = 1;

    private CompositeDisposable nearbyDisposables;

    /**
     * Passed to showNearbyParking so the view can tell the first result from later reloads;
     * cleared after the first success or failure.
     */
    private boolean firstLoad = true;

    /**
     * 以固定周期刷新停车场状态
     */
    private void refreshParkingStatus() {
        // With nothing loaded there is nothing to poll, so the timer is stopped instead.
        if (!nearbyList.isEmpty()) {
            // The endpoint takes every id in one comma-joined string; for example, parks 12, 15
            // and 20 become "12,15,20".
            String ids = joinParkIds(nearbyList);
            nearbyDisposables.add(apiClient.listLeftParkingSpaces(ids).subscribe(bean -> {
                        if (!bean.getList().isEmpty()) {
                            List<ParkingInfo> newList = bean.getList();
                            // Merges by park id into the existing entries, so only status and
                            // free-space fields change and parks missing from the reply keep their
                            // old values; ids are compared through longValue rather than as boxed
                            // objects.
                            for (ParkingInfo parkingInfo : nearbyList) {
                                for (ParkingInfo info : newList) {
                                    if (info.getParkId().longValue() == parkingInfo.getParkId().longValue()) {
                                        parkingInfo.setIsOnline(info.getIsOnline());
                                        parkingInfo.setIsOperating(info.getIsOperating());
                                        parkingInfo.setLeftParkingSpaceNum(info.getLeftParkingSpaceNum());
                                        parkingInfo.setIsShort(info.getIsShort());
                                        break;
                                    }
                                }
                            }
                            // The view gets the whole updated nearbyList, and the markers are
                            // redrawn after it.
                            getViewOrNull().updateParkingStatus(nearbyList);
                            getViewOrNull().refreshMarkers();
                        } else {
                            PLog.e("List is empty when getLeftParkingSpaceNum");
                        }
                    },
                    e -> handleError(e)));
        } else {
            stopRefresh();
        }
    }

    /**
     * Puts a comma only between ids, never before the first or after the last.
     */
    private String joinParkIds(List<ParkingInfo> list) {
        StringBuilder builder = new StringBuilder();
        for (ParkingInfo info : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(info.getParkId());
        }
        return builder.toString();
    }

    /**
     * 加载附近停车场
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void loadNearby(double lat, double lng) {
        // Null until attachView has run, so a call before then does nothing.
        if (nearbyDisposables == null) {
            return;
        }
        // Disposing cancels a request or status poll still in flight, so it cannot overwrite this
        // load; a disposed CompositeDisposable disposes anything later added to it, which is why a
        // new one is made.
        if (nearbyDisposables.size() > 0) {
            nearbyDisposables.dispose();
            nearbyDisposables = new CompositeDisposable();
        }
        // Polling stops until the new list arrives and restarts only on a non-empty reply.
        stopRefresh();
        nearbyDisposables.add(apiClient.listParkingsByLocation(String.valueOf(lat), String.valueOf(lng)).subscribe(bean -> {
                    // Both lists are cleared first, so a null or empty reply leaves no stale parks
                    // behind.
                    nearbyList.clear();
                    pageList.clear();
                    if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                        nearbyList.addAll(bean.getList());
                        updatePageList();
                        getViewOrNull().showNearbyList(nearbyList);
                        getViewOrNull().showNearbyParking(pageList, firstLoad);
                        // The first status poll comes 15 seconds after loading, then one follows
                        // every 15 seconds.
                        startRefreshTimer(15 * 1000L);
                        getViewOrNull().hideEmptyView();
                    } else {
                        getViewOrNull().showEmptyNearby();
                    }
                    firstLoad = false;
                    // The count is the filtered pageList size, which is 0 after an empty reply.
                    getViewOrNull().showCount(pageList.size());
                },
                e -> {
                    handleError(e);
                    getViewOrNull().showLoadError();
                    firstLoad = false;
                }));
    }

    /**
     * Re-sorts the current pageList in place without filtering again, then only redraws the
     * markers.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        ParkingListFilter.sortParkingList(pageList, this.sortOrder);
        getViewOrNull().refreshMarkers();
    }

    /**
     * Called after a filter change to rebuild pageList from the current filters and sort order.
     */
    private void reloadPage() {
        updatePageList();
        // Passes the filtered page list, which markers and count also follow.
        getViewOrNull().showParkingPage(pageList);
        getViewOrNull().refreshMarkers();
        getViewOrNull().showCount(pageList.size());
    }

    /**
     * Always filters from the full nearbyList, so loosening a filter brings back parks that an
     * earlier filter dropped.
     */
    private void updatePageList() {
        List<ParkingInfo> newPageList = ParkingListFilter.filterParkingList(nearbyList,
                filterType, filterBookable, filterBagable, filterCharge, sortOrder);
        pageList.clear();
        pageList.addAll(newPageList);
    }

    @Override
    protected void detachView() {
        // Cancels pending nearby and status requests before the view is released.
        if (nearbyDisposables != null) {
            nearbyDisposables.dispose();
        }
        super.detachView();
    }

    @Override
    protected void attachView(final MapNearbyView view) {
        super.attachView(view);
        // A new container on each attach, because one disposed by detachView cannot hold new
        // subscriptions.
        nearbyDisposables = new CompositeDisposable();
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Cancelling ends the scheduled polling for good; startRefreshTimer creates a new Timer to
        // resume.
        refreshTimer.cancel();
    }

    /**
     * 延迟一段时间再开始刷新定时器，每个周期15秒
     *
     * @param delay 延迟时间
     */
    public void startRefreshTimer(long delay) {
        // Does nothing while no parks are loaded.
        if (!nearbyList.isEmpty()) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
            // A fixed-delay schedule on the Timer's own thread: the first run comes after delay
            // milliseconds, then each run starts 15 seconds after the previous one.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshParkingStatus();
                }
            }, delay, 15 * 1000L);
        }
    }

    /**
     * Stores the filter and rebuilds the page at once from the cached list.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        reloadPage();
    }

    /**
     * 查询收藏列表
     */
    public void loadCollections() {
        // Users who are not logged in are sent to log in, and no request is made.
        if (!isLoggedIn()) {
            getView().navigateToLogin();
            return;
        }

        request(apiClient.listCollections(0, 6), bean -> {
            List<Collection> newList = bean.getList();
            // A null or empty list shows the empty collection state.
            if (newList != null && !newList.isEmpty()) {
                getViewOrNull().showCollections(newList);
            } else {
                getViewOrNull().showEmptyCollections();
            }
        });
    }
}
