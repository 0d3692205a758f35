/*
 * Drives a Baidu map view for the MapOperator interface: it locates the user, moves and zooms the
 * map, and places park markers. The constructor builds a location client with BD09LL coordinates,
 * addresses and GPS. Its results go to onLocation, which draws the user's dot and passes the
 * position and an area message to the MapEventListener. Until bindMapView has run, the map calls
 * return without effect. resume and pause start and stop locating along with the view, and destroy
 * stops the client, forgets the markers and destroys the view.
 */
package com.hikvision.park.common.third.map.baidumap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.hikvision.park.common.external.map.base.MapOperator;
import com.hikvision.park.hongya.R;

import java.util.HashMap;
import java.util.Map;

/**
 * MapOperator on the Baidu map: shows the user's position on the map, moves the map, and keeps
 * one marker per park id.
 */
public class BaiduMapOperator implements MapOperator {

    private final Context context;

    private final LocationClient locationClient;

    private TextureMapView mapView;

    private BaiduMap baiduMap;

    private MapEventListener mapEventListener;

    /**
     * Marker overlays by park id, so one park's marker can be replaced or hidden without touching
     * the others.
     */
    private final Map<Long, Overlay> markers = new HashMap<>();

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            onLocation(location);
        }
    };

    public BaiduMapOperator(Context context) {
        this.context = context.getApplicationContext();
        locationClient = new LocationClient(this.context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
    }

    /** Shows the map in the view; savedInstanceState is unused. */
    public void bindMapView(TextureMapView mapView, Bundle savedInstanceState) {
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // Needed so that setMyLocationData in onLocation shows the user's position on the map.
        baiduMap.setMyLocationEnabled(true);
    }

    public void setMapEventListener(MapEventListener listener) {
        this.mapEventListener = listener;
    }

    public void setTrafficEnabled(boolean enabled) {
        if (baiduMap != null) {
            baiduMap.setTrafficEnabled(enabled);
        }
    }

    public void startLocating() {
        // A client that is already started is asked for one more fix; otherwise starting it brings
        // the first fix.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    private void onLocation(BDLocation location) {
        int type = location.getLocType();
        // Only GPS and network fixes count; any other type is reported as a failed location with
        // an empty area code.
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
            if (mapEventListener != null) {
                mapEventListener.onMessage("", context.getString(R.string.common_locate_failed));
            }
            return;
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .accuracy(location.getRadius())
                    .build());
        }
        if (mapEventListener != null) {
            mapEventListener.onLocate(location.getLatitude(), location.getLongitude());
            String message = location.getAddrStr();
            if (TextUtils.isEmpty(message)) {
                // With no full address, the city and district are joined, each missing one
                // counting as empty, so both missing gives "".
                message = (location.getCity() == null ? "" : location.getCity())
                        + (location.getDistrict() == null ? "" : location.getDistrict());
            }
            mapEventListener.onMessage(location.getAdCode() == null ? "" : location.getAdCode(), message);
        }
    }

    public void animateTo(double latitude, double longitude) {
        if (baiduMap != null) {
            // animateMapStatus moves the map smoothly, while moveTo jumps at once with
            // setMapStatus.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }
    }

    public void moveTo(double latitude, double longitude) {
        if (baiduMap != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }
    }

    public void zoomOut() {
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /** Shows the map again and locates the user. */
    public void resume() {
        if (mapView != null) {
            mapView.onResume();
        }
        startLocating();
    }

    public void pause() {
        // Stopping the client here means no fix arrives while the view is paused.
        locationClient.stop();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void destroy() {
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        // Only the id map is emptied; the overlays are not removed one by one.
        markers.clear();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /** Adds the marker of a park, replacing the one it had; info goes with the marker. */
    public void addMarkerWithInfo(double latitude, double longitude, BitmapDescriptor icon, Bundle info, Long id) {
        if (baiduMap == null) {
            return;
        }
        // Removing the old overlay first keeps a park to a single marker when it is added again at
        // a new position.
        Overlay old = markers.remove(id);
        if (old != null) {
            old.remove();
        }
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(icon)
                .extraInfo(info);
        markers.put(id, baiduMap.addOverlay(options));
    }

    /** Hides the marker of a park until it is added again. */
    public void hideOverlay(Long id) {
        Overlay overlay = markers.get(id);
        if (overlay != null) {
            // The overlay stays in markers, so a later addMarkerWithInfo for the same id removes
            // it and draws a new, visible one.
            overlay.setVisible(false);
        }
    }
}
