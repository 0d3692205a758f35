/*
 * Sends a bill complaint or fetches an existing one, keyed by the bill's unique id and park id,
 * and reports each server success to the view. BillComplainActivity uses only the submit path, and
 * ComplainDetailActivity uses only the load path.
 */
package com.hikvision.park.park.complain;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Submits a bill complaint (submitBillComplain) and loads an existing one
 * (getBillComplainDetailInfo).
 */
public class BillComplainPresenter extends BasePresenter<BillComplainView> {

    public void submitComplain(String uniqueId, long parkId, int complainType, String parkStartTime,
                               String parkEndTime, String complainContent) {
        request(apiClient.submitBillComplain(uniqueId, parkId, complainType, parkStartTime, parkEndTime,
                complainContent), bean -> getViewOrNull().showComplainSubmitted());
    }

    public void loadComplainDetail(String uniqueId, long parkId) {
        request(apiClient.getBillComplain(uniqueId, parkId), info -> getViewOrNull().showComplainDetail(info));
    }
}
