// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map, not served by a registry).
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean enlargeCenterWithDoubleClick;

    UiSettings() {
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enable) {
        enlargeCenterWithDoubleClick = enable;
    }

    public boolean isEnlargeCenterWithDoubleClickEnable() {
        return enlargeCenterWithDoubleClick;
    }
}
