// Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map, not served by a registry):
// the centre and the zoom level a map shows.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
