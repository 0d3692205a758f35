/*
 * Sends the plate list's requests and hands each successful answer back to the view. Deleting a
 * plate also clears the plate stored in userSession when it is the deleted one. It then loads the
 * plates again so the list drops the deleted plate.
 */
package com.hikvision.park.user.vehicle.list;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads the user's plates, one plate's vehicle details, and deletes a plate.
 */
public class PlateListPresenter extends BasePresenter<PlateListView> {

    public void loadPlates() {
        request(apiClient.listPlates(0), result -> getViewOrNull().showPlates(result.getList()));
    }

    public void loadVehicleInfo(PlateInfo plateInfo) {
        // getVehicle reaches getUserVehicleDetailInfo(plateId).
        request(apiClient.getVehicle(plateInfo.getPlateId().intValue()), vehicleInfo -> getViewOrNull().showVehicleInfo(vehicleInfo));
    }

    public void deletePlate(PlateInfo plateInfo) {
        // deletePlates reaches deleteLicensePlate(plateIds).
        request(apiClient.deletePlates(String.valueOf(plateInfo.getPlateId())), result -> {
            // Compared by plate id, so a stored copy of the same plate matches too.
            PlateInfo defaultPlate = userSession.getPlateInfo();
            if (defaultPlate != null && plateInfo.getPlateId().equals(defaultPlate.getPlateId())) {
                userSession.updatePlateInfo(null);
            }
            loadPlates();
        });
    }
}
