package com.hikvision.park.parkingregist.input;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

/**
 * Registers a parked vehicle at a berth: finds the parkings that have the berth number, then
 * registers the plate at the berth of the chosen parking.
 */
public class ParkingRegistPresenter extends BasePresenter<ParkingRegistActivity> {

    public void findParkings(String berthNo) {
        // Lists every parking with this berth number; a number may exist at several.
        request(apiClient.listParkingsByBerthNo(berthNo, null, null), response -> {
            List<ParkingInfo> parkings = response.getList();
            // None found shows no parking; exactly one is confirmed without the chooser; several
            // open the chooser.
            if (parkings == null || parkings.isEmpty()) {
                getViewOrNull().showNoParking();
            } else if (parkings.size() == 1) {
                getViewOrNull().confirmParking(parkings.get(0));
            } else {
                getViewOrNull().showParkingChooser(parkings);
            }
        });
    }

    public void register(ParkingInfo parkingInfo, PlateInfo plateInfo, String berthNo) {
        // A plate without a color is registered with color 1.
        Integer plateColor = plateInfo.getPlateColor();
        request(apiClient.parkIn(parkingInfo.getParkId(), plateInfo.getPlateNo(), berthNo,
                plateColor == null ? 1 : plateColor, 0),
                result -> getViewOrNull().showRegistered());
    }
}
