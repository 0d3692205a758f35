// Stand-in for JiGuang JPush's JPushInterface (cn.jiguang.sdk:jpush, not served by a registry):
// a plain stand-in with no push server; it only keeps whether push is stopped.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean stopped = true;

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

    public static void clearAllNotifications(Context context) {
    }
}
