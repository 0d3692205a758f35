/*
 * Orders parking info descending by free spaces left, since it compares the right operand's count
 * against the left's.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.ParkingInfo;

import java.util.Comparator;

public class LeftSpaceComparator implements Comparator<ParkingInfo> {

    @Override
    public int compare(ParkingInfo lhs, ParkingInfo rhs) {
        return rhs.getLeftParkingSpaceNum().compareTo(lhs.getLeftParkingSpaceNum());
    }
}
