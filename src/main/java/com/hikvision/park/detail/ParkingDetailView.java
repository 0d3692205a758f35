package com.hikvision.park.detail;

import com.cloud.api.bean.ParkingInfo;

/**
 * <p>Detail of a parking lot view.</p>
 *
 * @see ParkingDetailFragment
 * @see ParkingDetailPresenter
 */
public interface ParkingDetailView {

    /**
     * Show info of a parking lot.<br>
     *
     * @param parkingInfo info of a parking lot
     */
    void showParkingInfo(ParkingInfo parkingInfo);

    /**
     * Show parking location.
     *
     * @param latitude  latitude of parking lot
     * @param longitude longitude of parking lot
     */
    void showParkingLocation(Double latitude, Double longitude);

    /**
     * Navigate to a parking lot.
     *
     * @param parkingAddr destination of the navigation
     * @param latitude    latitude of parking lot
     * @param longitude   longitude of parking lot
     */
    void navigateToParking(String parkingAddr, String latitude, String longitude);

    /**
     * Show dialog for user to bag a parking berth.
     *
     * @param parkingInfo the info of parking lot of this detail view
     */
    void showBagDialog(ParkingInfo parkingInfo);

    /**
     * Show share dialog.
     *
     * @param parkId   id of a parking lot
     * @param parkName name of a parking lot
     */
    void showShareDialog(Long parkId, String parkName);

    /**
     * Show that current user has collected a
     * parking lot successfully.
     */
    void onCollectSuccess();

    /**
     * Show that current user has unCollected a
     * parking lot successfully.
     */
    void onCollectCanceled();

    /**
     * Show book order create activity to make a booking.
     */
    void openBookOrder(ParkingInfo parkingInfo);

    /**
     * Shows a toast that the parking lot is not operating.
     */
    void showNotOperating();

}
