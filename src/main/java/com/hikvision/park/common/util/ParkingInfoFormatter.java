/*
 * Builds two summary lines for a parking lot from a ParkingInfo and string resources. One is a
 * status line with an optional charging rule after it, and the other is a list of service
 * attributes joined by "·".
 */
package com.hikvision.park.common.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.hongya.R;

public class ParkingInfoFormatter {

    public static String getParkingStatusText(Resources resources, ParkingInfo parkingInfo) {
        StringBuilder builder = new StringBuilder();
        String statusText;
        // The checks run in order. Parking type 4 shows its charge space count whatever its online
        // state. Otherwise any isOnline value other than 1 shows the offline text, and only online
        // lots show their free spaces.
        if (parkingInfo.getParkingType() == 4) {
            // 充电桩
            statusText = resources.getString(R.string.charge_pile_d, parkingInfo.getTotalChargeSpaceNum());
        } else if (parkingInfo.getIsOnline() != 1) {
            statusText = resources.getString(R.string.offline_state);
        } else {
            statusText = resources.getString(R.string.left_parking_space_num_format,
                    parkingInfo.getLeftParkingSpaceNum());
        }
        builder.append(statusText);
        String rules = parkingInfo.getChargingRule();
        if (!TextUtils.isEmpty(rules)) {
            builder.append("·").append(rules);
        }
        return builder.toString();
    }

    public static String getAttributesText(Resources resources, ParkingInfo parkingInfo) {
        // Offline lots get no attributes at all, even when they can be booked or charged.
        if (parkingInfo.getIsOnline() != 1) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (parkingInfo.getCanBeBooked() == 1) {
            builder.append(resources.getString(R.string.attr_bookable));
        }
        if (parkingInfo.canBeBaged()) {
            // The separator goes in only between labels, so the result never starts or ends with
            // "·".
            if (builder.length() > 0) {
                builder.append("·");
            }
            builder.append(resources.getString(R.string.attr_bagable));
        }
        if (parkingInfo.getCanBeCharge() == 1) {
            if (builder.length() > 0) {
                builder.append("·");
            }
            builder.append(resources.getString(R.string.attr_rechargeable));
        }
        return builder.toString();
    }

}
