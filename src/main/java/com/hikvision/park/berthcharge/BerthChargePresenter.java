/*
 * Resolves a typed berth number into a parking record, then fetches the charge plates and picks
 * one before telling the view to open the record detail. The second request starts only after the
 * first succeeds.
 */
package com.hikvision.park.berthcharge;

import com.cloud.api.bean.ChargePlateInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;

public class BerthChargePresenter extends BasePresenter<BerthChargeView> {

    public void queryParkRecord(String berthNumber) {

        request(apiClient.getBillByBerth(berthNumber),
                parkRecordInfo -> chooseChargePlate(parkRecordInfo));
    }

    private void chooseChargePlate(final ParkRecordInfo parkRecordInfo) {
        requestWithLoadingFlag(apiClient.getChargePlate(), false,
                response -> {
                    ChargePlateInfo chosePlateInfo = null;
                    // Takes the first chooseable plate in list order, so [not chooseable, A, B]
                    // yields A; if none qualify, null is passed on.
                    for (ChargePlateInfo plateInfo : response.getList()) {
                        if (plateInfo.isChooseable()) {
                            chosePlateInfo = plateInfo;
                            break;
                        }
                    }
                    getViewOrNull().navigateToRecordDetail(parkRecordInfo, chosePlateInfo);
                });
    }
}
