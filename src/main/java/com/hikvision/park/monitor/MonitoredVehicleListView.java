/*
 * Callbacks through which MonitoredVehicleListPresenter updates the vehicle list screen and
 * reports a cancellation.
 */
package com.hikvision.park.monitor;

import com.cloud.api.bean.MonitoredVehicleInfo;

import java.util.List;

public interface MonitoredVehicleListView {
    void showVehicleList(List<MonitoredVehicleInfo> vehicles);

    void refreshList();

    void showNoMoreData();

    void showCancelSuccess();
}
