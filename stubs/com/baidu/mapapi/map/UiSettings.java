// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map, not served by a registry).
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    /** The stand-in map takes no gestures. */
    public void setEnlargeCenterWithDoubleClickEnable(boolean enable) {
    }
}
