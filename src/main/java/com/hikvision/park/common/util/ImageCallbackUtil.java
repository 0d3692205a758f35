/*
 * Static no-op handlers that ImageSelectUtil's default result listener forwards to, so results are
 * dropped until setResultListener installs a real listener.
 */
package com.hikvision.park.common.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * ImageResultListener 的默认空实现
 */
public final class ImageCallbackUtil {
    public static void onBitmapResult(ImageSelectUtil.ImageResultListener listener, int photoId, Bitmap bitmap) {
    }

    public static void onFileResult(ImageSelectUtil.ImageResultListener listener, int photoId, File compressFile) {
    }
}
