// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map, not served by a registry).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private BitmapDescriptor icon;
    private LatLng position;
    private Bundle extraInfo;
    private int zIndex;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (icon == null || position == null) {
            throw new IllegalStateException("a marker needs an icon and a position");
        }
        Marker marker = new Marker(position, icon);
        marker.setExtraInfo(extraInfo);
        marker.setZIndex(zIndex);
        return marker;
    }
}
