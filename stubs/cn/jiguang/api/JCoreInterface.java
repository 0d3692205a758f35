// Stand-in for JiGuang JCore's JCoreInterface (cn.jiguang.sdk:jcore, not served by a registry):
// a plain no-op that keeps the settings, so the app starts without the push core.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean wakeEnabled = true;
    private static boolean debugMode;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnabled = enable;
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }
}
