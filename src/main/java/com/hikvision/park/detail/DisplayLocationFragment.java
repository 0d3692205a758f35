/*
 * Shows a Baidu map with one marker at the coordinate passed in the fragment's arguments. onCreate
 * stores the coordinate, onCreateView inflates the MapView and sets its zoom limits and controls,
 * and the map-loaded callback then zooms, moves the camera to the point and adds the marker.
 * Resume, pause and view destruction are forwarded to the MapView so the map follows the
 * fragment's lifecycle.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.hongya.R;

public class DisplayLocationFragment extends BaseFragment implements
        BaiduMap.OnMapLoadedCallback {

    private double latitude;

    private double longitude;

    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, as DisplayLocationActivity does; absent keys fall
        // back to 0.
        Bundle data = getArguments();
        latitude = data.getDouble("latitude", 0);
        longitude = data.getDouble("longitude", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_display_location,
                container, false);
        mapView = rootView.findViewById(R.id.map_view);
        initMap();
        return rootView;
    }

    private void initMap() {
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(true);
        baiduMap.setMyLocationEnabled(false);
        // Keeps the SDK's maximum zoom but raises the minimum by five levels, so a reported range
        // of 4 to 21 would become 9 to 21 and limit how far the user can zoom out.
        baiduMap.setMaxAndMinZoomLevel(baiduMap.getMaxZoomLevel(),
                baiduMap.getMinZoomLevel() + 5);
        mapView.showZoomControls(false);
        baiduMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.parking_location));
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the view made in onCreateView, so it is destroyed together with
        // that view rather than with the fragment.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapLoaded() {
        BaiduMap baiduMap = mapView.getMap();
        // The zoom is set three levels below the maximum before the camera animates to the point,
        // so a maximum of 21 would show the marker at level 18.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap
                .getMaxZoomLevel() - 3));
        LatLng currentLatLng = new LatLng(latitude, longitude);
        baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newLatLng(currentLatLng));
        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_marker_park_location);
        OverlayOptions overlayOptions = new MarkerOptions()
                .icon(mBitmapDescriptor).position(currentLatLng);
        baiduMap.addOverlay(overlayOptions);
    }


}
