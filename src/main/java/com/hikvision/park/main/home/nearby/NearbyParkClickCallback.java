/*
 * Runs after the navigate button's privacy-permission check. On grant it reads the park id stored
 * as the clicked view's tag and starts navigation; denial does nothing.
 */
package com.hikvision.park.main.home.nearby;

import android.view.View;

import com.hikvision.park.common.util.PrivacyCollectPermissions;

class NearbyParkClickCallback implements PrivacyCollectPermissions.PrivacyPermissionCallback {
    final NearbyParksFragment fragment;
    final View view;

    NearbyParkClickCallback(NearbyParksFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGranted() {
        fragment.navigateToPark((Long) view.getTag());
    }

    @Override
    public void onDenied() {

    }
}
