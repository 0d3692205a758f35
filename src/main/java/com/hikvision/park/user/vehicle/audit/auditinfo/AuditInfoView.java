/*
 * Callbacks AuditInfoPresenter uses to push vehicle details, then picture entries, to the screen.
 */
package com.hikvision.park.user.vehicle.audit.auditinfo;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;

import java.util.List;

interface AuditInfoView {

    void showPics(List<PicInfo> pics);

    void showVehicleInfo(VehicleInfo vehicleInfo);
}
