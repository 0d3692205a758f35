/*
 * Shows parkings near the user's location on a Baidu map and in a list, and the user's collections
 * on request. Each location event from BaiduMapOperator stores the position and asks
 * MapNearbyPresenter to load parkings around it. The presenter answers through the view callbacks,
 * which refill shownParkings, refresh the list adapter and redraw the markers. Filter and sort
 * choices are handed to the presenter. The map is resumed in loadData, paused together with the
 * presenter's refresh in onPause, and destroyed with the view. Tapping a list row acts like
 * tapping its marker: a privacy consent check, then navigation.
 */
package com.hikvision.park.main.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.external.map.base.MapOperator;
import com.hikvision.park.common.navigation.NavigationUtils;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.third.map.baidumap.BaiduMapOperator;
import com.hikvision.park.common.util.PrivacyCollectPermissions;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab: a Baidu map with a marker for each nearby parking, filtered and sorted through
 * MapNearbyPresenter, the list and count of those parkings, and the user's collections.
 * A row of the nearby list (the marker of its parking) opens navigation to it; a collected parking
 * opens its detail.
 */
public class MapNearbyFragment extends BaseMvpFragment<MapNearbyPresenter> implements MapNearbyView {

    /**
     * Owns the map view bound in onCreateView; it is resumed, paused and destroyed in step with
     * this fragment.
     */
    BaiduMapOperator mapHelper;
    private TextView countTv;
    private TextView emptyTv;
    private RecyclerView collectionListRv;
    private PermissionHelper permissionHelper;
    /**
     * latitude and longitude hold the last located position, and located tells a real fix from the
     * 0,0 defaults, so nothing is loaded or navigated from before the first fix.
     */
    private double latitude;
    private double longitude;
    private boolean located;
    /**
     * The presenter's full nearby list (markers of all of them are removed before a redraw).
     */
    private List<ParkingInfo> nearbyParkings = new ArrayList<>();
    /**
     * The filtered and sorted parkings, shown as markers and rows.
     */
    private final List<ParkingInfo> shownParkings = new ArrayList<>();
    /**
     * The presenter's page list, which it re-sorts in place.
     */
    private List<ParkingInfo> pageParkings = new ArrayList<>();
    private final List<Collection> collections = new ArrayList<>();
    private CommonAdapter<ParkingInfo> parkingAdapter;
    private CommonAdapter<Collection> collectionAdapter;

    @Override
    public MapNearbyPresenter createPresenter() {
        return new MapNearbyPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it already exists when onCreateView attaches the empty
        // text's listener that uses it.
        permissionHelper = new PermissionHelper(requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_nearby, container, false);
        countTv = rootView.findViewById(R.id.nearby_parking_count_tv);
        emptyTv = rootView.findViewById(R.id.nearby_empty_tv);
        // A tap on the empty text asks for the location permission and, once granted, reloads.
        emptyTv.setOnClickListener(v -> permissionHelper.requestPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, true, new NearbyPermissionCallback(this)));
        TextureMapView mapView = rootView.findViewById(R.id.map_view);
        mapHelper = new BaiduMapOperator(getActivity());
        mapHelper.bindMapView(mapView, null);
        // Marker taps are handled by MarkerClickListener, which finds the parking from the park_id
        // that drawMarkers put in each marker's extra info.
        mapView.getMap().setOnMarkerClickListener(new MarkerClickListener());
        mapHelper.setMapEventListener(new MapOperator.MapEventListener() {
            @Override
            public void onLocate(double lat, double lng) {
                // Locating can report the same fix more than once, and only the first fix or a
                // changed position animates the map and reloads. The comparison is exact, so any
                // difference at all in either coordinate counts as a move.
                if (!located || latitude != lat || longitude != lng) {
                    located = true;
                    latitude = lat;
                    longitude = lng;
                    mapHelper.animateTo(lat, lng);
                    presenter.loadNearby(lat, lng);
                }
            }

            @Override
            public void onMessage(String adCode, String message) {
            }
        });

        RadioGroup filterRg = rootView.findViewById(R.id.parking_filter_rg);
        filterRg.setOnCheckedChangeListener((group, checkedId) -> {
            // 0 all, 1 roadside, 2 parking lot, 3 charging station (ParkingListFilter)
            int filterType = 0;
            // Any other id, including -1 when the group's check is cleared, falls through to 0
            // (all).
            if (checkedId == R.id.filter_roadside_rb) {
                filterType = 1;
            } else if (checkedId == R.id.filter_parking_lot_rb) {
                filterType = 2;
            } else if (checkedId == R.id.filter_charge_rb) {
                filterType = 3;
            }
            presenter.setFilterType(filterType);
        });
        RadioGroup sortRg = rootView.findViewById(R.id.parking_sort_rg);
        // The left-space button sends 2, and every other id, including -1 for a cleared group,
        // sends 1.
        sortRg.setOnCheckedChangeListener((group, checkedId) ->
                presenter.setSortOrder(checkedId == R.id.sort_by_left_space_rb ? 2 : 1));

        RecyclerView parkingListRv = rootView.findViewById(R.id.nearby_parking_list_rv);
        parkingListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        parkingAdapter = new CommonAdapter<ParkingInfo>(getActivity(),
                R.layout.parking_info_simple_list_item_layout, shownParkings) {
            @Override
            protected void convertItem(ViewHolder holder, ParkingInfo item, int position) {
                // Nearby rows hide the title, which this layout shares with the collection list.
                holder.setVisible(R.id.title_tv, false);
                // A divider is drawn under every row but the last. With 3 rows, positions 0 and 1
                // show it (1 < 3, 2 < 3), and position 2 does not (3 < 3 is false).
                holder.setVisible(R.id.divider_line, position + 1 < shownParkings.size());
                holder.setText(R.id.parking_name_tv, item.getParkingName());
                holder.setText(R.id.parking_addr_tv, item.getParkingAddr());
            }
        };
        parkingAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // A row tap reuses the marker path, so navigating from the list needs the same
                // privacy consent as tapping the marker.
                new MarkerClickListener().onMarkerClick(shownParkings.get(position));
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        parkingListRv.setAdapter(parkingAdapter);

        collectionListRv = rootView.findViewById(R.id.collection_list_rv);
        collectionListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionAdapter = new CommonAdapter<Collection>(getActivity(),
                R.layout.parking_info_simple_list_item_layout, collections) {
            @Override
            protected void convertItem(ViewHolder holder, Collection item, int position) {
                holder.setText(R.id.title_tv, getString(R.string.home_my_collections));
                // The title appears only above the first row, so the collection list reads as one
                // titled section.
                holder.setVisible(R.id.title_tv, position == 0);
                holder.setVisible(R.id.divider_line, position + 1 < collections.size());
                holder.setText(R.id.parking_name_tv, item.getParkingName());
                holder.setText(R.id.parking_addr_tv, item.getParkingAddr());
            }
        };
        collectionAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Collections open the parking detail rather than navigation, with from_map set to
                // true.
                openParkingDetail(collections.get(position).getParkId());
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        collectionListRv.setAdapter(collectionAdapter);
        // Collections load only when the user taps this text, never together with the nearby data.
        rootView.findViewById(R.id.my_collection_tv).setOnClickListener(v -> presenter.loadCollections());
        return rootView;
    }

    /**
     * Reloads the nearby parkings on every resume when the location permission is granted;
     * otherwise the empty text asks for it.
     */
    @Override
    public boolean loadData() {
        // The map resumes on every call, whether or not the permission has been granted, to match
        // the pause in onPause.
        mapHelper.resume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            refreshNearby();
            return true;
        }
        emptyTv.setText(R.string.home_location_permission_tip);
        emptyTv.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter's refresh stops together with the map, and loadData starts loading again
        // on the next resume.
        presenter.stopRefresh();
        mapHelper.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapHelper.destroy();
    }

    /**
     * Locates again, and reloads the parkings around the last position if there is one.
     */
    public void refreshNearby() {
        // An explicit reload is needed here because onLocate skips a fix that matches the stored
        // position. Before the first fix there is no position yet, and the first onLocate triggers
        // the load instead.
        if (located) {
            presenter.loadNearby(latitude, longitude);
        }
        mapHelper.startLocating();
    }

    void navigateToPark(ParkingInfo parkingInfo) {
        // Both the start, which is the last located position, and the destination are passed
        // longitude first. The parking's coordinates are strings parsed to doubles.
        NavigationUtils.startNavigation(requireActivity(), getString(R.string.my_location), longitude, latitude,
                parkingInfo.getParkingName(), Double.parseDouble(parkingInfo.getLongitude()),
                Double.parseDouble(parkingInfo.getLatitude()));
    }

    private void openParkingDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        intent.putExtra("park_id", parkId);
        intent.putExtra("from_map", true);
        startActivity(intent);
    }

    private void drawMarkers() {
        // Markers are keyed by park id, the same key given to addMarkerWithInfo below. Clearing
        // the whole nearby list, not just the shown parkings, removes the marker of a parking that
        // has been filtered out since the last draw.
        for (ParkingInfo parkingInfo : nearbyParkings) {
            mapHelper.hideOverlay(parkingInfo.getParkId());
        }
        for (ParkingInfo parkingInfo : shownParkings) {
            // Each int flag (short, online, charge, nearest) counts as true only when it equals 1,
            // so 0 or any other value such as 2 is drawn as false.
            BitmapDescriptor icon = MarkerIconFactory.createMarkerIcon(getActivity(),
                    parkingInfo.getIsShort() == 1,
                    parkingInfo.getIsOnline() == 1,
                    parkingInfo.getLeftParkingSpaceNum(),
                    false,
                    parkingInfo.getParkingType(),
                    parkingInfo.getCanBeCharge() == 1,
                    parkingInfo.getIsNearest() == 1);
            // This bundle travels with the marker, and onMarkerClick reads park_id back from it.
            Bundle bundle = new Bundle();
            bundle.putLong("park_id", parkingInfo.getParkId());
            bundle.putString("park_name", parkingInfo.getParkingName());
            mapHelper.addMarkerWithInfo(Double.parseDouble(parkingInfo.getLatitude()),
                    Double.parseDouble(parkingInfo.getLongitude()), icon, bundle, parkingInfo.getParkId());
        }
    }

    private void showParkings(List<ParkingInfo> list) {
        // Copies only the parkings flagged visible into shownParkings, then redraws rows and
        // markers from it; the list passed in is left whole.
        shownParkings.clear();
        for (ParkingInfo parkingInfo : list) {
            if (parkingInfo.isVisible()) {
                shownParkings.add(parkingInfo);
            }
        }
        parkingAdapter.notifyDataSetChanged();
        drawMarkers();
    }

    @Override
    public void showNearbyList(List<ParkingInfo> list) {
        // Only stored, with nothing drawn here. It is the set drawMarkers clears markers for when
        // showNearbyParking or showParkingPage next draws.
        nearbyParkings = list;
    }

    @Override
    public void showNearbyParking(ArrayList<ParkingInfo> newList, boolean isFirstLoad) {
        // Kept so that refreshMarkers can redraw from this list later. Unlike showParkings, every
        // item is shown here, with no isVisible check.
        pageParkings = newList;
        shownParkings.clear();
        shownParkings.addAll(newList);
        parkingAdapter.notifyDataSetChanged();
        drawMarkers();
        // Only the first load recentres the map on the user, and later loads leave the map where
        // it is.
        if (isFirstLoad) {
            mapHelper.moveTo(latitude, longitude);
        }
    }

    @Override
    public void showParkingPage(List<ParkingInfo> pageList) {
        showParkings(pageList);
    }

    @Override
    public void showCount(int count) {
        countTv.setText(getString(R.string.home_nearby_parking_count_format, count));
    }

    @Override
    public void updateParkingStatus(List<ParkingInfo> parkingList) {
        // Redraws the rows from shownParkings, so updated status shows only when it was set on
        // those same item objects; the markers stay as drawn.
        parkingAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshMarkers() {
        // Redraws rows and markers from the last page list with the visibility flags applied
        // again, picking up any in-place change to its items or order.
        showParkings(pageParkings);
    }

    @Override
    public void showEmptyNearby() {
        // Passing an empty list clears the rows, and through drawMarkers every marker of the
        // nearby list, before the empty text appears.
        showParkings(new ArrayList<>());
        emptyTv.setText(R.string.no_parking_found_nearby);
        emptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError() {
        emptyTv.setText(R.string.home_load_failed);
        emptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyTv.setVisibility(View.GONE);
    }

    @Override
    public void showCollections(List<Collection> newList) {
        // The list is refilled in place rather than replaced, because collectionAdapter holds this
        // same list object.
        collections.clear();
        collections.addAll(newList);
        collectionAdapter.notifyDataSetChanged();
        collectionListRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyCollections() {
        // Old rows are cleared even on an empty result, so a collection removed since the last
        // load no longer shows.
        collections.clear();
        collectionAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast(getActivity(), R.string.home_no_collection, false);
    }

    /**
     * Choosing a parking's marker asks for the privacy consent of sharing the destination with a
     * map app, then starts navigation to that parking.
     */
    class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

        MapNearbyFragment getFragment() {
            return MapNearbyFragment.this;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Finds the marker's parking among shownParkings by park id. A marker whose parking is
            // no longer shown does nothing, and the tap is consumed either way.
            long parkId = marker.getExtraInfo().getLong("park_id");
            for (ParkingInfo parkingInfo : shownParkings) {
                if (parkingInfo.getParkId() == parkId) {
                    onMarkerClick(parkingInfo);
                }
            }
            return true;
        }

        void onMarkerClick(ParkingInfo parkingInfo) {
            // A signed-out user is checked under user id 0L, and MarkerClickCallback receives this
            // listener and the parking to act on once the check completes.
            PrivacyCollectPermissions.checkPrivacyPermission(requireContext(),
                    userSession.isLoggedIn() ? userSession.getUserId() : 0L, 5,
                    getChildFragmentManager(), new MarkerClickCallback(this, parkingInfo));
        }
    }
}
