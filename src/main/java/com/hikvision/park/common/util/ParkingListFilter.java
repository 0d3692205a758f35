/*
 * Filters the merged parking lot list by lot type and required services, then sorts what remains.
 * filterParkingList sets the visible flag on every lot it checks and returns only the visible lots
 * in a new list. sortParkingList reorders the given list in place.
 */
package com.hikvision.park.common.util;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.main.map.DistanceComparator;
import com.hikvision.park.main.map.LeftSpaceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 停车场列表过滤
 */
public class ParkingListFilter {

    /**
     * 按停车类型和可用类型过滤
     *
     * @param mergedList  总的停车列表
     * @param parkingType 停车类型
     * @param canBeBooked 可预约类型
     * @param isBagable   可行包月类型
     * @param isCharge    可充电类型
     * @param sortTypeSP  排序类型
     */
    public static List<ParkingInfo> filterParkingList(List<ParkingInfo> mergedList, int parkingType,
                                                      int canBeBooked, int isBagable, int isCharge,
                                                      int sortTypeSP) {
        List<ParkingInfo> parkingList = new ArrayList<>();
        // An empty input returns a new empty list and changes no flags.
        if (mergedList.isEmpty()) {
            return parkingList;
        }
        for (ParkingInfo parkingInfo : mergedList) {
            if (!matchesParkingType(parkingType, parkingInfo.getParkingType())) {
                parkingInfo.setVisible(false);
                continue;
            }
            // true as default
            boolean visible = true;
            // Each service filter is active for any nonzero value. To pass it, a lot must have the
            // matching flag equal to 1, or canBeBaged() true.
            if (canBeBooked != 0 && parkingInfo.getCanBeBooked() != 1) {
                visible = false;
            }
            if (visible && isBagable != 0 && !parkingInfo.canBeBaged()) {
                visible = false;
            }
            if (visible && isCharge != 0 && parkingInfo.getCanBeCharge() != 1) {
                visible = false;
            }
            // 可预约或可行包月只显示在线停车场
            if (visible && (canBeBooked == 1 || isBagable == 1)
                    && parkingInfo.getIsOnline() == 0) {
                visible = false;
            }
            parkingInfo.setVisible(visible);
            if (visible) {
                parkingList.add(parkingInfo);
            }
        }
        if (!parkingList.isEmpty()) {
            sortParkingList(parkingList, sortTypeSP);
        }
        return parkingList;
    }

    private static boolean matchesParkingType(int parkingType, Integer parkingTypePut) {
        // Filter 0 accepts every type, 3 accepts lot type 4, 2 accepts type 2, and 1 accepts types
        // 0 and 1. Any other filter value rejects all lots.
        return parkingType == 0
                || (parkingType == 3 && parkingTypePut == 4)
                || (parkingType == 2 && parkingTypePut == 2)
                || (parkingType == 1 && (parkingTypePut == 0
                || parkingTypePut == 1));
    }

    public static void sortParkingList(List<ParkingInfo> parkingList, int sortTypeSP) {
        // Sort type 1 orders by distance and 2 by free spaces with offline lots last. Any other
        // value leaves the order unchanged.
        if (sortTypeSP == 1) {
            Collections.sort(parkingList, new DistanceComparator());
        } else if (sortTypeSP == 2) {
            Collections.sort(parkingList, new LeftSpaceComparator());
            // 把离线的放在后面
            List<ParkingInfo> offlineList = new ArrayList<>();
            for (ParkingInfo parkingInfo : parkingList) {
                if (parkingInfo.getIsOnline() == 0) {
                    offlineList.add(parkingInfo);
                }
            }
            // Each offline lot is removed and appended again, so offline lots end up at the back
            // in their space order. offlineList is collected first so that parkingList is not
            // changed while it is being iterated.
            for (ParkingInfo parkingInfo : offlineList) {
                parkingList.remove(parkingInfo);
                parkingList.add(parkingInfo);
            }
        }
    }

}
