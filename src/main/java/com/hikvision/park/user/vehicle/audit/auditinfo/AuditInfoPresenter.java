/*
 * Fills the audit screen from a VehicleInfo by passing the vehicle to the view as is, then showing
 * three picture entries with labels: licence front, licence back and car head. The picture list is
 * one reused instance.
 */
package com.hikvision.park.user.vehicle.audit.auditinfo;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoPresenter extends BasePresenter<AuditInfoView> {

    /**
     * Cleared on each loadAuditInfo call, which then adds the three entries again.
     */
    private final List<PicInfo> pics = new ArrayList<>();

    public void loadAuditInfo(VehicleInfo vehicleInfo) {
        // Vehicle info goes first, so the fragment's auditStatus is set before it binds the
        // picture rows.
        getViewOrNull().showVehicleInfo(vehicleInfo);
        pics.clear();
        pics.add(new PicInfo(vehicleInfo.getDrivingLicenseFrontUrl(), getContext().getString(R.string.driving_license_front)));
        pics.add(new PicInfo(vehicleInfo.getDrivingLicenseBackUrl(), getContext().getString(R.string.driving_license_back)));
        pics.add(new PicInfo(vehicleInfo.getCarHeadUrl(), getContext().getString(R.string.car_head_pic)));
        getViewOrNull().showPics(pics);
    }
}
