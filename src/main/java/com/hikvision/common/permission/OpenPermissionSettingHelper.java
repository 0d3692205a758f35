package com.hikvision.common.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the system page of this app, where the user can grant its permissions.
 */
public class OpenPermissionSettingHelper {

    public void openPermissionSetting(FragmentActivity activity) {
        // A package: URI with this app's own name opens its details page. It is started from the
        // activity, so no NEW_TASK flag is needed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
