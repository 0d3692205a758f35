package com.hikvision.park.park;

import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.common.permission.PermissionCallback;

/**
 * Holds the phone number across the asynchronous permission request so the call can go ahead once
 * it is granted.
 */
public final class RecordDetailPermissionCallback implements PermissionCallback {
    public final ParkRecordDetailFragment fragment;
    public final String phoneNumber;

    public RecordDetailPermissionCallback(ParkRecordDetailFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onDenied() {
        // Denial handling is passed to the shared helper with this callback as context.
        PermissionHelper.onDenied(this);
    }

    @Override
    public void onGranted() {
        // Runs only after permission is granted, using the phone number captured at construction.
        fragment.callPhone(phoneNumber);
    }
}
