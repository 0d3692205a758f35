/*
 * Callbacks HomePresenter uses to render the home screen: advertisements, park records, book
 * orders and parking-entry outcomes. Advertisements, ongoing records, finished records and book
 * orders each have a matching no-data callback.
 */
package com.hikvision.park.main.home;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

public interface HomeView {
    void showAdvertisement(AdvertisingInfo advertisement);

    void showNoOngoingRecords();

    void showOngoingRecords(List<ParkRecordInfo> list);

    /**
     * The ids come from the registered berth result when its register status is 1.
     */
    void navigateToParkingRecord(String uniqueId, Long parkId, Long recordId);

    void showPayment();

    void showBookOrders(List<BookOrderInfo> ongoingBookOrders);

    void showNoFinishedRecords();

    void showFinishedRecords(List<ParkRecordInfo> unPaidRecords);

    void showSingleRecord(ParkRecordInfo parkRecord);

    void showNoBookOrders();

    void showNoAdvertisements();

    void showMultipleOngoingRecords();

    void showRegisterStatus(Integer registerStatus);

    void showPresetAmount(Integer presetAmount);

    void showAdvertisements(List<AdvertisingInfo> advertisements);
}
