package com.hikvision.park.common.permission;

/**
 * The answer to a permission request made through PermissionHelper.
 */
public interface PermissionCallback {

    /**
     * Called when the permission is granted.
     */
    void onGranted();

    /**
     * Called on refusal, right after any tip dialog is shown.
     */
    void onDenied();
}
