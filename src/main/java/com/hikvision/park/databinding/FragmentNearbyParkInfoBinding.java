/*
 * Wraps the views of the nearby-parking layout, whose root is a LinearLayout, in one object with a
 * typed final field per child: a card, a map view with a click mask over it, several text views, a
 * relative layout and the nested location-permission prompt. inflate builds the view tree and
 * passes it to bind. bind looks up every child by ID and throws if any is absent, so a caller gets
 * either a fully populated binding or an exception.
 */
package com.hikvision.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;
import com.hikvision.park.hongya.R;

public final class FragmentNearbyParkInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the incoming view to LinearLayout, so the bound layout's
     * root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvNearbyParks;

    /**
     * Held as a nested binding rather than a raw View, so the prompt's card, icon, container and
     * text are reached through its own fields.
     */
    @NonNull
    public final IncludeLocationPermissionOpenLayoutBinding includeLocationPermissionOpenLayout;

    @NonNull
    public final View mapClickMaskView;

    @NonNull
    public final TextureMapView mapView;

    @NonNull
    public final TextView naviTv;

    @NonNull
    public final TextView nearbyParkingNumTv;

    @NonNull
    public final TextView nearbyParkingsTv;

    @NonNull
    public final RelativeLayout nearestParkingInfoLayout;

    @NonNull
    public final TextView parkingInfoTv;

    @NonNull
    public final TextView parkingNameTv;

    @NonNull
    public final TextView tvLocation;

    private FragmentNearbyParkInfoBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvNearbyParks,
            @NonNull IncludeLocationPermissionOpenLayoutBinding includeLocationPermissionOpenLayout,
            @NonNull View mapClickMaskView, @NonNull TextureMapView mapView,
            @NonNull TextView naviTv, @NonNull TextView nearbyParkingNumTv,
            @NonNull TextView nearbyParkingsTv,
            @NonNull RelativeLayout nearestParkingInfoLayout, @NonNull TextView parkingInfoTv,
            @NonNull TextView parkingNameTv, @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.cvNearbyParks = cvNearbyParks;
        this.includeLocationPermissionOpenLayout = includeLocationPermissionOpenLayout;
        this.mapClickMaskView = mapClickMaskView;
        this.mapView = mapView;
        this.naviTv = naviTv;
        this.nearbyParkingNumTv = nearbyParkingNumTv;
        this.nearbyParkingsTv = nearbyParkingsTv;
        this.nearestParkingInfoLayout = nearestParkingInfoLayout;
        this.parkingInfoTv = parkingInfoTv;
        this.parkingNameTv = parkingNameTv;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_nearby_park_info and binds it; when attachToParent is true, parent must be
     * non-null because the new root is added to it directly.
     */
    @NonNull
    public static FragmentNearbyParkInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use the parent for layout
        // parameters without adding the view; addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.fragment_nearby_park_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the eleven required children in a fixed order and builds the binding, with the root
     * as the first constructor argument, only if all of them are found.
     */
    @NonNull
    public static FragmentNearbyParkInfoBinding bind(@NonNull View rootView) {
        // Always holds the ID being looked up, so after a break it names exactly the view that was
        // missing.
        int id;
        // A null lookup breaks out of this labeled block and skips the constructor, falling
        // through to the exception; reaching the return means every view was present.
        missingId: {
            id = R.id.cv_nearby_parks;
            CardView cvNearbyParks = rootView.findViewById(id);
            if (cvNearbyParks == null) {
                break missingId;
            }

            id = R.id.include_location_permission_open_layout;
            View includeLocationPermissionOpenLayout = rootView.findViewById(id);
            if (includeLocationPermissionOpenLayout == null) {
                break missingId;
            }
            // The included layout is bound through its own bind, which can itself throw on a
            // missing child before the remaining lookups here run.
            IncludeLocationPermissionOpenLayoutBinding binding_includeLocationPermissionOpenLayout = IncludeLocationPermissionOpenLayoutBinding.bind(includeLocationPermissionOpenLayout);

            id = R.id.map_click_mask_view;
            View mapClickMaskView = rootView.findViewById(id);
            if (mapClickMaskView == null) {
                break missingId;
            }

            id = R.id.map_view;
            TextureMapView mapView = rootView.findViewById(id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.navi_tv;
            TextView naviTv = rootView.findViewById(id);
            if (naviTv == null) {
                break missingId;
            }

            id = R.id.nearby_parking_num_tv;
            TextView nearbyParkingNumTv = rootView.findViewById(id);
            if (nearbyParkingNumTv == null) {
                break missingId;
            }

            id = R.id.nearby_parkings_tv;
            TextView nearbyParkingsTv = rootView.findViewById(id);
            if (nearbyParkingsTv == null) {
                break missingId;
            }

            id = R.id.nearest_parking_info_layout;
            RelativeLayout nearestParkingInfoLayout = rootView.findViewById(id);
            if (nearestParkingInfoLayout == null) {
                break missingId;
            }

            id = R.id.parking_info_tv;
            TextView parkingInfoTv = rootView.findViewById(id);
            if (parkingInfoTv == null) {
                break missingId;
            }

            id = R.id.parking_name_tv;
            TextView parkingNameTv = rootView.findViewById(id);
            if (parkingNameTv == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            // The root is cast here, so a root of another type fails with a ClassCastException
            // instead of the missing-view message.
            return new FragmentNearbyParkInfoBinding((LinearLayout) rootView, cvNearbyParks,
                    binding_includeLocationPermissionOpenLayout, mapClickMaskView, mapView, naviTv,
                    nearbyParkingNumTv, nearbyParkingsTv, nearestParkingInfoLayout, parkingInfoTv,
                    parkingNameTv, tvLocation);
        }
        // Example: if map_view is not found, id still equals R.id.map_view, so the message ends
        // with that view's full resource name; the name is resolved only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
