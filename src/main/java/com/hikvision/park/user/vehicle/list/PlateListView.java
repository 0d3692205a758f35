/*
 * Receives PlateListPresenter's answers: the plate list to show, and one vehicle's details to
 * open.
 */
package com.hikvision.park.user.vehicle.list;

import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

/**
 * Callbacks from PlateListPresenter to the plate list.
 */
public interface PlateListView extends BaseView {

    void showPlates(List<PlateInfo> plates);

    void showVehicleInfo(VehicleInfo vehicleInfo);
}
