/*
 * Maps a list filter choice to a ParamBuilder string: 2 gives "bookable:1|isOnline:1", 1 gives
 * "bagable:1|isOnline:1", 3 gives "parkingType:0", and any other value gives an empty string.
 */
package com.hikvision.park.common.util;

public class ParkingFilterQuery {

    public static String buildFilterParam(Integer filterType) {
        ParamBuilder builder = new ParamBuilder();
        if (filterType == 2) {
            builder.putParam("bookable", "1");
            builder.putParam("isOnline", "1");
        } else if (filterType == 1) {
            builder.putParam("bagable", "1");
            builder.putParam("isOnline", "1");
        } else if (filterType == 3) {
            builder.putParam("parkingType", String.valueOf(0));
        }
        return builder.build();
    }

}
