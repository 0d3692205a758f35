/*
 * Relays the coarse-location permission result back to NearbyParksFragment. On grant it asks the
 * fragment to locate or offer location settings; on denial it defers to PermissionHelper.onDenied.
 */
package com.hikvision.park.main.home.nearby;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionHelper;

public final class NearbyLocationPermissionCallback implements PermissionCallback {
    public final NearbyParksFragment fragment;

    public NearbyLocationPermissionCallback(NearbyParksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied() {
        PermissionHelper.onDenied(this);
    }

    @Override
    public final void onGranted() {
        fragment.openLocationSettingsOrLocate();
    }
}
