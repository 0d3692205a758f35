package com.hikvision.common.resolver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Whether the system download manager, which downloads app updates, is enabled, and a way to let
 * the user enable it.
 */
public class DownloadManagerResolver {

    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    public static boolean isDownloadManagerEnable(Context context) {
        try {
            // Throws IllegalArgumentException when the package is absent, which is handled below.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            // Only the three disabled states count as off; DEFAULT and ENABLED both count as on.
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            // the package is not there: nothing to enable
            return true;
        }
    }

    /** Opens the system page of the download manager, where the user can enable it. */
    public static void enableDownloadManager(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the list of all apps when the details page cannot be opened. This
            // start can still throw.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
