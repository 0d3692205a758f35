/*
 * Orders parking info ascending by distance, so the nearest park comes first, using the distance
 * values' own compareTo.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.ParkingInfo;

import java.util.Comparator;

public class DistanceComparator implements Comparator<ParkingInfo> {

    @Override
    public int compare(ParkingInfo lhs, ParkingInfo rhs) {
        return lhs.getDistance().compareTo(rhs.getDistance());
    }
}
