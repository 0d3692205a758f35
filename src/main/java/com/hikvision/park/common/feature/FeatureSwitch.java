package com.hikvision.park.common.feature;

import com.hikvision.park.common.device.DeviceUtils2;

/**
 * Which businesses this build of the app offers. The home and mine pages show an entry only when
 * its business is on.
 */
public class FeatureSwitch {

    /**
     * Compile-time constants: set one to false to hide its entries in this build.
     */
    private static final boolean BOOK_ORDER_ENABLED = true;
    private static final boolean BAG_ENABLED = true;
    private static final boolean WITHHOLD_ENABLED = true;
    private static final boolean PARKING_LOCK_ENABLED = true;
    private static final boolean INVOICE_ENABLED = true;
    private static final boolean REGISTER_ENABLED = true;
    private static final boolean SCAN_ENABLED = true;

    public static boolean isBookOrderEnabled() {
        return BOOK_ORDER_ENABLED;
    }

    public static boolean isBagEnabled() {
        return BAG_ENABLED;
    }

    public static boolean isWithholdEnabled() {
        return WITHHOLD_ENABLED;
    }

    public static boolean isParkingLockEnabled() {
        return PARKING_LOCK_ENABLED;
    }

    public static boolean isInvoiceEnabled() {
        return INVOICE_ENABLED;
    }

    /**
     * The only switch read from resources; false until DeviceUtils2.init has run.
     */
    public static boolean isCouponEnabled() {
        return DeviceUtils2.isCouponEnabled();
    }

    /** Vehicle registration (entry by scanning or registering a parked car). */
    public static boolean isRegisterEnabled() {
        return REGISTER_ENABLED;
    }

    public static boolean isScanEnabled() {
        return SCAN_ENABLED;
    }
}
