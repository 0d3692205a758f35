/*
 * Reports the user's position in BD09LL coordinates, with an address, to a listener, using the
 * Baidu location client without a map view. init must run first: startLocation and stopLocation do
 * nothing until the client exists. While started, the client locates again every 3000 ms. Each
 * result passes through locationListener, which turns GPS and network fixes into a LatLng plus an
 * address, and any other result into (null, null).
 */
package com.hikvision.park.common.third.map.baidumap;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/**
 * Finds the user's position (BD09LL) and address with the Baidu location SDK, without a map.
 * Each fix goes to the listener; a failed attempt gives (null, null).
 */
public class BDLocationProvider {

    private LocationClient locationClient;

    private OnLocationListener listener;

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no listener the result is dropped.
            if (listener == null) {
                return;
            }
            // A null result is given an error type, so it takes the failure branch and is never
            // read.
            int type = location == null ? BDLocation.TypeCriteriaException : location.getLocType();
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                listener.onLocation(new LatLng(location.getLatitude(), location.getLongitude()),
                        location.getAddress());
            } else {
                listener.onLocation(null, null);
            }
        }
    };

    public void init(Context context, OnLocationListener listener) {
        this.listener = listener;
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // The scan span is in milliseconds: while the client is started, a new location comes
        // every 3 seconds.
        option.setScanSpan(3000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public interface OnLocationListener {
        void onLocation(LatLng latLng, Address address);
    }
}
