/*
 * Callbacks PlateAuditPresenter uses to fill the form, refresh the photo slots and report the
 * submit result.
 */
package com.hikvision.park.user.vehicle.audit;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;

import java.util.List;

interface PlateAuditView {

    void showVehicleInfo(VehicleInfo vi);

    void showSubmitResult(Integer result);

    void showPictures(List<PicInfo> pictures);
}
