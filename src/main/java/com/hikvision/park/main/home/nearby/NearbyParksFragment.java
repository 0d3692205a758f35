/*
 * Shows the nearby-parks card: a Baidu map with park markers, the nearest park's details and a
 * count of nearby parks, or a prompt to enable location. Fixes arrive through the map's onLocate
 * callback, which stores the coordinates, recenters the map and asks NearbyParksPresenter to load
 * parks. The presenter answers with showNearbyParks or showNoParkingFound. The onMessage callback
 * updates the location text and city code, and posts the first area code as a "city_located"
 * event. onCreate builds the helpers before onCreateView runs initViews, because
 * hasLocationPermission needs locationHelper. The map operator lives from onCreateView to
 * onDestroyView.
 */
package com.hikvision.park.main.home.nearby;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.cloud.api.ApiClient;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.map.service.locate.LocationHelper;
import com.hikvision.park.common.navigation.NavigationUtils;
import com.hikvision.park.common.external.map.base.MapOperator;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.third.map.baidumap.BaiduMapOperator;
import com.hikvision.park.common.util.ParkingInfoFormatter;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.databinding.FragmentNearbyParkInfoBinding;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.map.MarkerIconFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class NearbyParksFragment extends BaseMvpFragment<NearbyParksPresenter>
        implements NearbyParksView {

    /**
     * Created in initMap on each onCreateView and destroyed in onDestroyView. It is paused in
     * onPause and resumed when location is usable.
     */
    BaiduMapOperator mapManager;
    /**
     * Last located position, 0.0 until the first onLocate. It serves as the navigation start point
     * and is used to ignore repeated fixes at the same spot.
     */
    private double latitude;
    private double longitude;
    private FragmentNearbyParkInfoBinding binding;
    private PermissionHelper permissionHelper;
    private LocationHelper locationHelper;
    private CompositeDisposable disposables;
    /**
     * First non-empty area code from onMessage. Once it is set, later codes don't post the city
     * event again.
     */
    private String locatedCity;

    /**
     * Returns the first park whose nearest flag is 1, or null when none is. parks must be
     * non-null.
     */
    private ParkingInfo findNearestPark(List<ParkingInfo> parks) {
        for (ParkingInfo parkingInfo : parks) {
            if (parkingInfo.getIsNearest() == 1) {
                return parkingInfo;
            }
        }
        return null;
    }

    private void initMap() {
        mapManager = new BaiduMapOperator(getActivity());
        // 绑定地图视图
        mapManager.bindMapView(binding.mapView, null);
        mapManager.setTrafficEnabled(true);
        mapManager.setMapEventListener(new MapOperator.MapEventListener() {
            @Override
            public void onLocate(double latitude, double longitude) {
                if (NearbyParksFragment.this.latitude != latitude ||
                        NearbyParksFragment.this.longitude != longitude) {
                    if (binding.includeLocationPermissionOpenLayout.getRoot().getVisibility() == View.VISIBLE
                            && hasLocationPermission()) {
                        showLocating(true);
                    }
                    NearbyParksFragment.this.latitude = latitude;
                    NearbyParksFragment.this.longitude = longitude;
                    mapManager.animateTo(latitude, longitude);
                    mapManager.moveTo(latitude, longitude);
                    presenter.loadNearbyParks(latitude, longitude);
                }
            }

            @Override
            public void onMessage(String adCode, String message) {
                binding.tvLocation.setText(message);
                if (!TextUtils.isEmpty(adCode)) {
                    // 城市改变时更新城市编码
                    if (!TextUtils.equals(ApiClient.getInstance(getActivity()).getCityCode(), adCode)) {
                        ApiClient.getInstance(getActivity()).setCityCode(adCode);
                    }
                    if (TextUtils.isEmpty(locatedCity)) {
                        // 定位成功，发布定位成功消息
                        locatedCity = adCode;
                        LiveEventBus.get("city_located", String.class)
                                .post(locatedCity);
                    }
                }


            }
        });

        // The cast requires the host activity to be MainActivity.
        binding.mapClickMaskView.setOnClickListener(view -> ((MainActivity) requireActivity()).showMapTab());

        binding.nearestParkingInfoLayout.setOnClickListener(v -> {
            AnalyticsUtils.onEventWithLabel(getActivity(), "park_details", "首页距离最近停车场详情入口");

            // 跳转到停车场详情
            Long parkId = (Long) v.getTag();
            Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
            intent.putExtra("park_id", parkId);
            startActivity(intent);
        });

        // Navigation waits for the privacy-permission check. A logged-out user is passed as id 0,
        // and the callback later reads the park id from this view's tag.
        binding.naviTv.setOnClickListener(v -> PrivacyCollectPermissions.checkPrivacyPermission(requireContext(), userSession.isLoggedIn() ? userSession.getUserId() : 0L, 5, getChildFragmentManager(),
                new NearbyParkClickCallback(this, v)));

        binding.nearbyParkingNumTv.setOnClickListener(v -> {
            ((MainActivity) requireActivity()).showMapTab();
        });
    }

    private void initViews() {
        // Initial visibility comes from permission and service state, before the map is created.
        showLocating(hasLocationPermission());
        binding.includeLocationPermissionOpenLayout.openTv.setOnClickListener(v -> requestLocationPermission());
        initMap();
    }

    /**
     * True only when coarse location is granted and the system location service is on. If either
     * is missing, callers show the permission prompt.
     */
    private boolean hasLocationPermission() {
        boolean granted = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        granted = granted && locationHelper.isLocationServiceEnabled();
        return granted;
    }

    private void requestLocationPermission() {
        // A grant reaches openLocationSettingsOrLocate through NearbyLocationPermissionCallback.
        permissionHelper.requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                true, new NearbyLocationPermissionCallback(this));
    }

    /**
     * True shows the parks card with the locating text. False shows the permission prompt and
     * leaves the location text as it was.
     */
    private void showLocating(boolean showLocating) {
        binding.cvNearbyParks.setVisibility(showLocating ? View.VISIBLE : View.GONE);
        binding.includeLocationPermissionOpenLayout.getRoot().setVisibility(showLocating ? View.GONE : View.VISIBLE);
        if (showLocating) {
            binding.tvLocation.setText(com.hikvision.park.hongya.R.string.locating);
        }
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public NearbyParksPresenter createPresenter() {
        return new NearbyParksPresenter();
    }

    /**
     * With the location service on, it resumes the map and zooms out, as onResume does. Otherwise
     * a dialog offers the system location settings, and cancelling does nothing.
     */
    public void openLocationSettingsOrLocate() {
        if (locationHelper.isLocationServiceEnabled()) {
            mapManager.resume();
            mapManager.zoomOut();
        } else {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setMessage(getString(com.hikvision.park.hongya.R.string.please_open_system_location_service));
            dialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                    getString(com.hikvision.park.hongya.R.string.to_enable));
            dialog.setCancelable(true);
            dialog.setChooseResultListener(confirmed -> {
                if (confirmed) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }

    public void drawParkMarkers(List<ParkingInfo> parkingInfos) {
        // Locating is restarted before markers are added. Only the nearest park's marker carries a
        // bundle with its id and name; the others get null. Coordinates are strings, so a
        // non-numeric value makes Double.parseDouble throw NumberFormatException.
        mapManager.startLocating();
        for (ParkingInfo parkingInfo : parkingInfos) {
            boolean isShort = parkingInfo.getIsShort() == 1;
            boolean isOnline = parkingInfo.getIsOnline() == 1;
            BitmapDescriptor bitmapDescriptor = MarkerIconFactory.createMarkerIcon(
                    getActivity(),
                    isShort,
                    isOnline,
                    parkingInfo.getLeftParkingSpaceNum(),
                    false,
                    parkingInfo.getParkingType(),
                    parkingInfo.getCanBeCharge() == 1,
                    parkingInfo.getIsNearest() == 1);
            Bundle bundle = null;
            if (parkingInfo.getIsNearest() == 1) {
                bundle = new Bundle();
                bundle.putLong("park_id", parkingInfo.getParkId());
                bundle.putString("park_name", parkingInfo.getParkingName());
            }
            mapManager.addMarkerWithInfo(Double.parseDouble(parkingInfo.getLatitude()),
                    Double.parseDouble(parkingInfo.getLongitude()), bitmapDescriptor, bundle,
                    parkingInfo.getParkId());
        }
    }

    @Override
    public void showNoParkingFound() {
        mapManager.startLocating();
        binding.nearestParkingInfoLayout.setVisibility(View.GONE);
        binding.nearbyParkingNumTv.setText(R.string.no_parking_found_nearby);
        binding.nearbyParkingNumTv.setTextColor(getResources().getColor(R.color.form_title_text_color));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(requireActivity());

        // 位置服务
        locationHelper = new LocationHelper();
        // The isAdded guard keeps the callback from touching views or context after the fragment
        // is detached. The card shows locating only when the callback reports success and
        // permission is granted, and only then does the map resume and zoom out.
        locationHelper.register(requireContext(), this, (isSuccess) -> {
            // 防止和入口页面解绑，导致崩溃
            if (!isAdded()) {
                return;
            }
            boolean permitted = ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            showLocating(isSuccess && permitted);
            if (isSuccess) {
                if (permitted) {
                    mapManager.resume();
                    mapManager.zoomOut();
                }
            }
        });

        disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // binding must exist before initViews, which reads its views and binds the map view.
        binding = FragmentNearbyParkInfoBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which resumes the map only when location is usable.
        disposables.clear();
        mapManager.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapManager.destroy();
    }

    /**
     * Starts navigation from the located position to the park with this id.
     */
    void navigateToPark(Long parkId) {
        // Linear search over the presenter's current list. No match, including a null id, starts
        // nothing. Coordinates are passed longitude first, and the start point is the last located
        // position.
        for (ParkingInfo park : presenter.parks) {
            if (park.getParkId().equals(parkId)) {
                NavigationUtils.startNavigation(requireActivity(), getString(R.string.my_location), longitude, latitude,
                        park.getParkingName(), Double.parseDouble(park.getLongitude()), Double.parseDouble(park.getLatitude()));
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLocationPermission()) {
            // If permission was granted while the fragment was paused, the prompt is swapped for
            // the locating card before the map resumes.
            if (binding.includeLocationPermissionOpenLayout.getRoot().getVisibility() == View.VISIBLE) {
                showLocating(true);
            }
            mapManager.resume();
            mapManager.zoomOut();
        }
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void showNearbyParks(List<ParkingInfo> parkingInfos) {
        // Markers are drawn for every park. The card shows only the park flagged nearest and is
        // hidden when there is none. Example: five parks with one nearest show that park's name,
        // status and distance, with a count of five.
        drawParkMarkers(parkingInfos);
        ParkingInfo nearestPark = findNearestPark(parkingInfos);
        if (nearestPark != null) {
            binding.nearestParkingInfoLayout.setVisibility(View.VISIBLE);
            binding.nearestParkingInfoLayout.setTag(nearestPark.getParkId());
            binding.parkingNameTv.setText(nearestPark.getParkingName());
            String parkStatus = ParkingInfoFormatter.getParkingStatusText(getResources(), nearestPark);
            binding.parkingInfoTv.setText(parkStatus);
            binding.naviTv.setText(DistanceConverter.m2km(getResources(), nearestPark.getDistance()));
            // The card and the navigate button both carry the park id as their tag, for their
            // click handlers.
            binding.naviTv.setTag(nearestPark.getParkId());
        } else {
            binding.nearestParkingInfoLayout.setVisibility(View.GONE);
        }
        binding.nearbyParkingNumTv.setText(getString(R.string.watch_nearby_parking_with_num_format,
                parkingInfos.size()));
        binding.nearbyParkingNumTv.setTextColor(getResources().getColor(R.color.colorAccent));
    }

}
