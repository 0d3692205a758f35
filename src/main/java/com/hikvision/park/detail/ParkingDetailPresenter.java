package com.hikvision.park.detail;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads a parking's detail and runs its actions: collect, share, show the location, navigate,
 * bag a berth and book a berth. The actions work on the last loaded parking and do nothing
 * before it has loaded.
 */
public class ParkingDetailPresenter extends BasePresenter<ParkingDetailView> {

    /**
     * Null until the first load succeeds; each load replaces it.
     */
    private ParkingInfo parkingInfo;

    public void loadParkingInfo(long parkId) {
        request(apiClient.getParkingInfo(parkId), info -> {
            parkingInfo = info;
            getViewOrNull().showParkingInfo(info);
        });
    }

    /**
     * Collects the parking, or removes it from the collection when it is collected.
     */
    public void toggleCollection() {
        if (parkingInfo == null) {
            return;
        }
        // A null flag counts as not collected, so the tap collects.
        if (parkingInfo.getIsCollected() != null && parkingInfo.getIsCollected() == 1) {
            request(apiClient.removeCollection(parkingInfo.getParkId()), result -> {
                // The local flag flips only after the server agrees, so the next tap sends the
                // opposite request.
                parkingInfo.setIsCollected(0);
                getViewOrNull().onCollectCanceled();
            });
        } else {
            request(apiClient.collectParking(parkingInfo.getParkId()), result -> {
                parkingInfo.setIsCollected(1);
                getViewOrNull().onCollectSuccess();
            });
        }
    }

    public void shareParking() {
        if (parkingInfo != null) {
            getViewOrNull().showShareDialog(parkingInfo.getParkId(), parkingInfo.getParkingName());
        }
    }

    public void showLocation() {
        if (parkingInfo != null) {
            // The coordinates must be numeric strings here; Double.valueOf throws on null or other
            // text.
            getViewOrNull().showParkingLocation(Double.valueOf(parkingInfo.getLatitude()),
                    Double.valueOf(parkingInfo.getLongitude()));
        }
    }

    public void navigate() {
        if (parkingInfo != null) {
            // Navigation gets the coordinates as the unparsed strings.
            getViewOrNull().navigateToParking(parkingInfo.getParkingAddr(), parkingInfo.getLatitude(),
                    parkingInfo.getLongitude());
        }
    }

    public void bagBerth() {
        if (parkingInfo == null) {
            return;
        }
        if (isOperating()) {
            getViewOrNull().showBagDialog(parkingInfo);
        } else {
            getViewOrNull().showNotOperating();
        }
    }

    public void bookBerth() {
        if (parkingInfo == null) {
            return;
        }
        if (isOperating()) {
            getViewOrNull().openBookOrder(parkingInfo);
        } else {
            getViewOrNull().showNotOperating();
        }
    }

    /**
     * A parking without the operating flag counts as operating.
     */
    private boolean isOperating() {
        // For example, null or 1 is operating; 0 or any other value is not.
        return parkingInfo.getIsOperating() == null || parkingInfo.getIsOperating() == 1;
    }
}
