// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map, not served by a
// registry): what an overlay is made from when it is added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
