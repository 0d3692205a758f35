package com.hikvision.park.user.vehicle.deduction.open;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Lists the user's plates and switches a plate's balance auto-deduction on (1) or off (0).
 */
public class DeductionOpenPresenter extends BasePresenter<DeductionOpenView> {

    public void loadPlates() {
        request(apiClient.listPlates(0), result -> getViewOrNull().showPlates(result.getList()));
    }

    /**
     * After the switch the plates are reloaded, so the list shows the server's state, not a local
     * flip.
     */
    public void changeDeductionState(PlateInfo plateInfo, boolean open) {
        // changeAutoDeductionState reaches changeBalanceAutoDeductionState(plateNo, deductionState).
        request(apiClient.changeAutoDeductionState(plateInfo.getPlateNo(), open ? 1 : 0), result -> loadPlates());
    }
}
