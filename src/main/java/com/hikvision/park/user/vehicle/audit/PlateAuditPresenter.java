/*
 * Holds the three photo slots and the vehicle for the plate audit screen and drives its view.
 * bindVehicleInfo builds the slots once: from stored URLs when the vehicle has an ID number, or as
 * placeholders otherwise. onPicSelected uploads a file and stores both the file and the returned
 * URL in the chosen slot. submitAudit sends slots 0, 1 and 2 as the licence front, licence back
 * and car head photos. canSubmit needs a non-empty name, phone number and ID, with every slot
 * filled.
 */
package com.hikvision.park.user.vehicle.audit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.hongya.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlateAuditPresenter extends BasePresenter<PlateAuditView> {

    /**
     * The index order is fixed: 0 is the licence front, 1 the licence back and 2 the car head.
     * submitAudit reads the slots by these indexes.
     */
    private final List<PicInfo> pictures = new ArrayList<>();
    private VehicleInfo vehicleInfo;

    /**
     * Also returns true for an empty list.
     */
    private boolean hasAllPics() {
        for (PicInfo pi : pictures) {
            if (!pi.hasPics()) {
                return false;
            }
        }
        return true;
    }

    public void onPicSelected(int index, @NonNull File pic) {
        request(apiClient.uploadPicture(pic),
                response -> {
                    // The slot keeps the local file for display and the returned URL for
                    // submission.
                    pictures.get(index).setFile(pic);
                    pictures.get(index).setPictureUrl(response.getPictureUrl());
                    getViewOrNull().showPictures(pictures);
                });
    }

    /**
     * Only the first call makes the three slots; later calls (every resume) keep the slots and
     * the photos chosen so far.
     */
    public void bindVehicleInfo(VehicleInfo vehicleInfo) {
        if (!pictures.isEmpty()) return;
        this.vehicleInfo = vehicleInfo;
        // When the vehicle has an ID number, the form is prefilled and the slots start from the
        // stored URLs. Otherwise they start with empty URLs and placeholder images.
        if (!TextUtils.isEmpty(vehicleInfo.getIdCardNum())) {
            getViewOrNull().showVehicleInfo(vehicleInfo);
            pictures.add(new PicInfo(vehicleInfo.getDrivingLicenseFrontUrl(),
                    getContext().getString(R.string.driving_license_front)));
            pictures.add(new PicInfo(vehicleInfo.getDrivingLicenseBackUrl(),
                    getContext().getString(R.string.driving_license_back)));
            pictures.add(new PicInfo(vehicleInfo.getCarHeadUrl(),
                    getContext().getString(R.string.car_head_pic)));
        } else {
            pictures.add(new PicInfo("",
                    getContext().getString(R.string.driving_license_front),
                    R.drawable.ic_driving_license_front));
            pictures.add(new PicInfo("",
                    getContext().getString(R.string.driving_license_back),
                    R.drawable.ic_driving_license_back));
            pictures.add(new PicInfo("",
                    getContext().getString(R.string.car_head_pic),
                    R.drawable.ic_car_head));
        }

        getViewOrNull().showPictures(pictures);
    }

    public boolean canSubmit(String name, String phone, String id) {
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(id)
                && hasAllPics();
    }

    public void submitAudit(String name, String phone, String id) {
        // Reads the slots by fixed index, so bindVehicleInfo must already have filled them.
        String drivingLicenseFrontUrl = pictures.get(0).getPictureUrl();
        String drivingLicenseBackUrl = pictures.get(1).getPictureUrl();
        String carHeadUrl = pictures.get(2).getPictureUrl();
        request(apiClient.submitVehicleCertification(
                vehicleInfo.getPlateId(),
                vehicleInfo.getPlateNo(),
                vehicleInfo.getPlateColor(),
                name,
                phone,
                id,
                drivingLicenseFrontUrl,
                drivingLicenseBackUrl,
                carHeadUrl
        ), response -> getViewOrNull()
                .showSubmitResult(response.getBalanceDeductionState()));
    }
}
