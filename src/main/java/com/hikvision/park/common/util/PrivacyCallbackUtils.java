/*
 * Holds one static method that accepts a privacy callback and takes no action.
 */
package com.hikvision.park.common.util;

public final class PrivacyCallbackUtils {

    public static void dispatchCallback(PrivacyCollectPermissions.PrivacyPermissionCallback callback) {
    }
}
