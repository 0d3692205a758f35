package com.hikvision.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; success tells a confirmation from an error, both show the text as given.
 */
public class ToastUtils {

    public static void showShortToast(Context context, String msg, boolean success) {
        // A null context or text is ignored, so callers need not check either.
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId, boolean success) {
        if (context == null) {
            return;
        }
        // getString throws Resources.NotFoundException for an unknown id.
        showShortToast(context, context.getString(resId), success);
    }
}
