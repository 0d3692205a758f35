/*
 * Callbacks the presenter uses to hand bind results and the colour list to the fragment.
 */
package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

interface PlateBindingView {

    void onBindSuccess(PlateInfo response, boolean isShowDeduction);

    void showPlateColors(List<Integer> plateColors);

}
