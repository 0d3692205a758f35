/*
 * Handles the answer to the nearby permission request: a grant refreshes the fragment's nearby
 * parking, and a denial is passed to PermissionHelper together with this callback.
 */
package com.hikvision.park.main.map;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionHelper;

public final class NearbyPermissionCallback implements PermissionCallback {

    public final MapNearbyFragment fragment;

    public NearbyPermissionCallback(MapNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied() {
        PermissionHelper.onDenied(this);
    }

    @Override
    public final void onGranted() {
        fragment.refreshNearby();
    }
}
