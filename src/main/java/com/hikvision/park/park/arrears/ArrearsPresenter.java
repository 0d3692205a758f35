/*
 * Fetches a parking record's detail and hands its arrears list and plate number to the view. The
 * list field is one object reused across loads. Each response clears it, refills it, and passes
 * the same object to showArrears.
 */
package com.hikvision.park.park.arrears;

import com.cloud.api.bean.ArrearsRecord;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;

public class ArrearsPresenter extends BasePresenter<ArrearsView> {

    private ArrayList<ArrearsRecord> arrearsRecords = new ArrayList<>();

    public void loadArrears(String uniqueId, long parkId, long recordId) {
        // Only uniqueId, recordId and parkId vary between calls; the remaining arguments are
        // fixed.
        request(apiClient.getParkRecordDetail(uniqueId, recordId,
                parkId,
                2,
                "",
                "",
                -1), parkRecordInfo -> {
            arrearsRecords.clear();
            // A response without arrears info leaves the list empty, which makes the fragment show
            // its empty tip.
            if (parkRecordInfo.getArrearsInfo() != null) {
                arrearsRecords.addAll(parkRecordInfo.getArrearsInfo().getArrearsRecords());
            }
            getViewOrNull().showArrears(arrearsRecords, parkRecordInfo.getPlateNo());
        });
    }
}
