// Stand-in for JiGuang JCore's JCoreInterface (cn.jiguang.sdk:jcore, not served by a registry):
// a plain no-op, so the app starts without the push core.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void setWakeEnable(Context context, boolean enable) {
    }

    public static void setDebugMode(boolean enable) {
    }
}
