/*
 * Receives the privacy-permission result for the binding fragment. A grant is passed on to
 * PrivacyCallbackUtils.dispatchCallback, and a refusal closes the hosting activity through the
 * fragment.
 */
package com.hikvision.park.user.vehicle.binding;

import com.hikvision.park.common.util.PrivacyCallbackUtils;
import com.hikvision.park.common.util.PrivacyCollectPermissions;

public final class PlateBindingCallback implements PrivacyCollectPermissions.PrivacyPermissionCallback {

    public final PlateBindingFragment fragment;

    public PlateBindingCallback(PlateBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        PrivacyCallbackUtils.dispatchCallback(this);
    }

    @Override
    public final void onDenied() {
        fragment.finishActivity();
    }
}
