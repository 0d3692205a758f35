package com.hikvision.common.util;

import android.content.Context;

import java.io.File;

/**
 * The app's own folder on external storage (the internal files folder when there is none).
 */
public class SDCardUtils {

    public static String getApplicationSDCardPath(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable. The internal folder
        // keeps the result non-null.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, name).getAbsolutePath();
    }
}
