package com.hikvision.park.common.external.map.base;

/**
 * A map shown on a screen. Its events reach the screen through a MapEventListener.
 */
public interface MapOperator {

    /**
     * onLocate takes latitude before longitude; both are doubles, so a swap compiles without
     * notice.
     */
    interface MapEventListener {
        /** The user's position was found. */
        void onLocate(double latitude, double longitude);

        /**
         * A text about the position for the user (the address, or why locating failed), with the
         * area code of the position ("" when it is not known).
         */
        void onMessage(String adCode, String message);
    }
}
