/*
 * Supplies the fragment's data. loadPlateColors hands it a fixed list of colour codes, and
 * bindPlate sends the plate to the server and reports the result through onBindSuccess.
 */
package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PlateBindingPresenter extends BasePresenter<PlateBindingView> {

    public void bindPlate(final String plateNo, final Integer plateColor) {
        // The plate is upper-cased before sending; the same upper-cased value and the caller's
        // colour are then written onto the returned PlateInfo.
        request(apiClient.bindPlate(plateNo
                .toUpperCase(), plateColor), plateInfo -> {
            plateInfo.setPlateColor(plateColor);
            plateInfo.setPlateNo(plateNo.toUpperCase());
            // The session plate is set only when none is stored yet, so binding further plates
            // leaves the first one in place.
            if (userSession.getPlateInfo() == null) {
                userSession.updatePlateInfo(plateInfo);
            }
            AppConfigInfo appConfig = ApiClient.getInstance(getContext()).getAppConfig();
            // True only when an app config exists and both the app-wide deduction flag and this
            // plate's deduction state equal 1.
            boolean isShowDeduction = appConfig != null && appConfig.getDeductionEnable().intValue() == 1
                    && plateInfo.getPlateDeductionState().intValue() == 1;
            getViewOrNull().onBindSuccess(plateInfo, isShowDeduction);
        });
    }

    public void loadPlateColors() {
        // 加载车牌颜色
        List<Integer> plateColors = new ArrayList<>();
        // This order is the pager's page order and must match the order of the radio buttons.
        plateColors.add(2);
        plateColors.add(1);
        plateColors.add(5);
        plateColors.add(4);
        plateColors.add(3);
        getViewOrNull().showPlateColors(plateColors);
    }
}
