package com.hikvision.park.common.permission;

/**
 * What a PermissionCallback does on denial when it has nothing of its own to do: nothing more,
 * since PermissionHelper has already told the user (when asked to) how to grant it.
 */
public class PermissionHelper2 {

    /**
     * Has no body: after a denial nothing further is done here.
     */
    public static void onDenied(PermissionCallback callback) {
    }
}
