/*
 * The two outcomes of a nearby-park lookup: a non-empty park list, or none found.
 */
package com.hikvision.park.main.home.nearby;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

public interface NearbyParksView extends BaseView {

    void showNearbyParks(List<ParkingInfo> parkingInfos);

    void showNoParkingFound();

}
