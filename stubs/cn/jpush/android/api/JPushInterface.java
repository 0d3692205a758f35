// Stand-in for JiGuang JPush's JPushInterface (cn.jiguang.sdk:jpush, not served by a registry):
// a plain stand-in with no push server; it keeps whether push is stopped, and pushMessage plays the
// push service's part: it hands a message to the app's receiver as a broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped = true;

    /** The push service delivers a custom message: title, text and the extras as JSON. */
    public static void pushMessage(Context context, String title, String message, String extrasJson) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extrasJson));
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** There is no push server, so no alias is ever stored and there is nothing to delete. */
    public static void deleteAlias(Context context, int sequence) {
    }

    /**
     * This stub clears nothing, while JPush removes the notifications it has shown.
     */
    public static void clearAllNotifications(Context context) {
    }
}
