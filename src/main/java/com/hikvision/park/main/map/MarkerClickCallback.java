/*
 * Holds back a marker tap until the privacy collection permission is answered. When it is granted,
 * the listener's fragment navigates to the stored park; when it is denied, nothing happens. The
 * listener and park are kept in fields so they are still there when the answer arrives.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.util.PrivacyCollectPermissions;

class MarkerClickCallback implements PrivacyCollectPermissions.PrivacyPermissionCallback {
    final MapNearbyFragment.MarkerClickListener clickListener;
    final ParkingInfo parkingInfo;

    MarkerClickCallback(MapNearbyFragment.MarkerClickListener clickListener, ParkingInfo parkingInfo) {
        this.clickListener = clickListener;
        this.parkingInfo = parkingInfo;
    }

    @Override // com.hikvision.park.common.util.PrivacyCollectPermissions.PrivacyPermissionCallback
    public void onDenied() {
    }

    @Override // com.hikvision.park.common.util.PrivacyCollectPermissions.PrivacyPermissionCallback
    public void onGranted() {
        // Starts navigation to this marker's park through the click listener's fragment.
        this.clickListener.getFragment().navigateToPark(this.parkingInfo);
    }
}
