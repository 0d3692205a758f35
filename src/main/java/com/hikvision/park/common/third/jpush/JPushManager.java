package com.hikvision.park.common.third.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages through JiGuang JPush: init at start, start receiving, stop on logout.
 */
public class JPushManager {

    public static void init(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }

    public static void start(Context context) {
        // Push is only stopped by logout's stopPush; resume is called only then.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    /** Stops pushes for the signed-out user and clears the ones shown. */
    public static void logout(Context context) {
        // The alias is removed first, so pushes addressed to the signed-out user stop reaching
        // this device.
        JPushInterface.deleteAlias(context, 0);
        JPushInterface.clearAllNotifications(context);
        JPushInterface.stopPush(context);
    }
}
