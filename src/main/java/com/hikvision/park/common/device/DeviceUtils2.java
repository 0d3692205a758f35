/*
 * Caches three build flags from boolean resources in static fields. init must run before any
 * getter: until then every getter returns false, the default of an unset static boolean.
 */
package com.hikvision.park.common.device;

import android.content.Context;

import com.hikvision.park.hongya.R;

/**
 * What this build of the app shows, read from its resources at start-up.
 */
public class DeviceUtils2 {

    private static boolean couponEnabled;
    private static boolean parkingTypeShown;
    private static boolean chargingSpacesShown;

    /**
     * Reads each resource once; the cached values change only if init runs again.
     */
    public static void init(Context context) {
        couponEnabled = context.getResources().getBoolean(R.bool.coupon_enabled);
        parkingTypeShown = context.getResources().getBoolean(R.bool.show_parking_type);
        chargingSpacesShown = context.getResources().getBoolean(R.bool.show_charging_spaces);
    }

    public static boolean isCouponEnabled() {
        return couponEnabled;
    }

    public static boolean showParkingType() {
        return parkingTypeShown;
    }

    public static boolean showChargingSpaces() {
        return chargingSpacesShown;
    }
}
