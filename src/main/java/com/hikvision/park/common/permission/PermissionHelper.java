package com.hikvision.park.common.permission;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.permission.PermissionDeniedDialog;
import com.hikvision.common.util.PermissionUtil;

import java.util.List;

/**
 * Asks for one runtime permission for an activity and reports the answer to a PermissionCallback.
 */
public class PermissionHelper {

    /**
     * Used both for the request and for the denial dialog and settings screen.
     */
    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * @param showDeniedTip when the permission is denied, first show a dialog that leads to the
     *                      app's permission settings
     */
    public void requestPermission(final String permission, final boolean showDeniedTip,
                                  final PermissionCallback callback) {
        // One permission per request; deniedPermissions is not passed on.
        PermissionUtil.requestPermissions(activity, new PermissionUtil.OnPermissionRequestCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // No dialog on a finishing activity; the callback still hears the denial.
                if (showDeniedTip && !activity.isFinishing()) {
                    PermissionDeniedDialog dialog = new PermissionDeniedDialog(permission);
                    dialog.setOnDialogClickListener(
                            () -> new OpenPermissionSettingHelper().openPermissionSetting(activity));
                    dialog.show(activity.getSupportFragmentManager(), null);
                }
                // Runs at once, not after the dialog is closed, and whether or not it showed.
                callback.onDenied();
            }
        }, permission);
    }

    /**
     * What a PermissionCallback does on denial when it has nothing of its own to do: nothing more,
     * since PermissionHelper has already told the user (when asked to) how to grant it.
     */
    public static void onDenied(PermissionCallback callback) {
    }
}
