package com.hikvision.park.setting.privacy;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * System permission management: shows whether the location, device and storage permissions are
 * granted; a tap on a row opens the system settings page where the user changes it.
 */
public class PermissionManageActivity extends BaseActivity {

    /**
     * PERMISSIONS, ROW_IDS and TITLE_IDS are parallel arrays: index i of each describes the same
     * row, so they must keep the same length and order.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int[] ROW_IDS = {R.id.permission_location_tv, R.id.permission_device_tv,
            R.id.permission_storage_tv};
    private static final int[] TITLE_IDS = {R.string.permission_manage_location,
            R.string.permission_manage_device, R.string.permission_manage_storage};

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_permission_manage);
        setToolbarTitle(getString(R.string.system_permission_manage));
    }

    @Override
    protected void initListener() {
        for (int rowId : ROW_IDS) {
            // Every row opens the same system settings page, whichever permission was tapped.
            findViewById(rowId).setOnClickListener(
                    v -> new OpenPermissionSettingHelper().openPermissionSetting(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on resume, because the user may have changed a permission in the system settings.
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Each row shows its title followed by open_already when granted, or go_to_open when
            // not.
            boolean granted = ContextCompat.checkSelfPermission(this, PERMISSIONS[i])
                    == PackageManager.PERMISSION_GRANTED;
            ((TextView) findViewById(ROW_IDS[i])).setText(getString(R.string.permission_manage_row_format,
                    getString(TITLE_IDS[i]),
                    getString(granted ? R.string.open_already : R.string.go_to_open)));
        }
    }
}
