// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi, not served by a registry):
// the stand-in map needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context applicationContext) {
    }

    /** Positions are all BD09LL here. */
    public static void setCoordType(CoordType type) {
    }
}
