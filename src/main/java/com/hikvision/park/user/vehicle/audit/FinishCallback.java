/*
 * Relays the outcome of the privacy check for the plate audit screen. A grant is passed on to
 * PrivacyCallbackUtils, and a denial closes the fragment's host activity.
 */
package com.hikvision.park.user.vehicle.audit;

import com.hikvision.park.common.util.PrivacyCallbackUtils;
import com.hikvision.park.common.util.PrivacyCollectPermissions;

public final class FinishCallback implements PrivacyCollectPermissions.PrivacyPermissionCallback{

    public final PlateAuditFragment fragment;

    public FinishCallback(PlateAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        PrivacyCallbackUtils.dispatchCallback(this);
    }

    @Override
    public final void onDenied() {
        fragment.finishHost();
    }

}
