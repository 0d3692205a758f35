/*
 * Holds the monitored vehicle list for MonitoredVehicleListView and loads it 20 records per
 * request, filtered by a keyword. search starts over from recordId 0, while loadMore passes the
 * last loaded vehicle's recordId and parkState as the starting point. The list handed to
 * showVehicleList on the first response is the one later cleared, extended and shrunk, so
 * afterwards the view only needs refreshList. attachView must run before any load, since it
 * creates the container loadVehicles uses.
 */
package com.hikvision.park.monitor;

import com.cloud.api.bean.MonitoredVehicleInfo;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MonitoredVehicleListPresenter extends BasePresenter<MonitoredVehicleListView> {

    private List<MonitoredVehicleInfo> vehicles;
    private String keyword = "";
    private Integer hasNextPage;
    private CompositeDisposable loadDisposables;

    private void loadVehicles(Integer recordId, Integer parkState, String keyword) {
        // Disposing cancels the earlier request, finished or not, so a stale response cannot
        // arrive after a newer one. A disposed container rejects new disposables, hence the fresh
        // one.
        if (loadDisposables.size() > 0) {
            loadDisposables.dispose();
            loadDisposables = new CompositeDisposable();
        }
        loadDisposables.add(apiClient.listMonitoredVehicles(recordId, parkState, 20, 0, keyword).subscribe(response -> {
            hasNextPage = response.getHasNextPage();
            List<MonitoredVehicleInfo> items = response.getList();
            if (vehicles == null) {
                vehicles = items;
                getViewOrNull().showVehicleList(vehicles);
            } else {
                // 从第一页开始加载时清空旧数据
                if (recordId.intValue() == 0) {
                    vehicles.clear();
                }
                vehicles.addAll(items);
                getViewOrNull().refreshList();
            }

            this.keyword = keyword;
        }, error -> handleError(error)));
    }

    @Override
    protected void dispose() {
        loadDisposables.dispose();
        super.dispose();
    }

    @Override
    protected void attachView(MonitoredVehicleListView view) {
        super.attachView(view);
        loadDisposables = new CompositeDisposable();
    }


    public void search(String keyword) {
        this.keyword = keyword;
        loadVehicles(0, null, this.keyword);
    }

    public void loadMore() {
        if (hasNextPage.intValue() == 1) {
            MonitoredVehicleInfo lastVehicle = vehicles.get(vehicles.size() - 1);
            loadVehicles(lastVehicle.getRecordId(), lastVehicle.getParkState(), keyword);
        } else {
            getViewOrNull().showNoMoreData();
        }
    }

    public void removeVehicle(int position) {
        MonitoredVehicleInfo vehicle = vehicles.get(position);
        request(
                apiClient.cancelMonitoredVehicle(vehicle.getParkId(), vehicle.getPlateNo()),
                bean -> {
                    // position is an int here, so remove drops the row by index, the same index
                    // the row passed in.
                    vehicles.remove(position);
                    getViewOrNull().refreshList();
                    getViewOrNull().showCancelSuccess();
                }
        );
    }

}
