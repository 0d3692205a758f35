package com.hikvision.park.user.vehicle.deduction.open;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

/**
 * Callbacks from DeductionOpenPresenter: the plates with their balance auto-deduction state.
 */
public interface DeductionOpenView extends BaseView {

    /**
     * plates may be null; the activity then shows an empty list.
     */
    void showPlates(List<PlateInfo> plates);
}
