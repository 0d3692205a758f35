/*
 * Connects ImageSelectUtil's camera permission request to its camera launch: on grant it calls
 * ImageSelectUtil.onCameraPermissionGranted, which opens the camera with the capture file, and on
 * denial it hands itself to PermissionHelper.onDenied.
 */
package com.hikvision.park.common.util;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionHelper;

/**
 * 相机权限回调，授权后启动拍照
 */
public final class ImagePermissionCallback implements PermissionCallback {
    public final ImageSelectUtil imageSelectUtil;

    public ImagePermissionCallback(ImageSelectUtil imageSelectUtil) {
        this.imageSelectUtil = imageSelectUtil;
    }

    @Override
    public void onDenied() {
        PermissionHelper.onDenied(this);
    }

    @Override
    public final void onGranted() {
        ImageSelectUtil.onCameraPermissionGranted(imageSelectUtil);
    }
}
