/*
 * Callback through which the berth charge presenter opens the record detail with the found record
 * and the chosen plate.
 */
package com.hikvision.park.berthcharge;

import com.cloud.api.bean.ChargePlateInfo;
import com.cloud.api.bean.ParkRecordInfo;

public interface BerthChargeView {

    void navigateToRecordDetail(ParkRecordInfo parkRecordInfo, ChargePlateInfo chargePlateInfo);
}
