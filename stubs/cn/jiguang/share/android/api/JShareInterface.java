// Stand-in for JiGuang JShare's JShareInterface (cn.jiguang.sdk:jshare, not served by a registry).
// Sign-in through a third party is not rebuilt: nothing is ever authorised, so authorize reports
// an error "not authorised" and removing an authorisation always succeeds. Results arrive on the
// main thread, as the callers expect.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JShareInterface {
    public static final int ERROR_NOT_AUTHORISED = 40001;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean isAuthorize(String platformName) {
        return false;
    }

    public static void authorize(String platformName, AuthListener listener) {
        if (listener == null) {
            return;
        }
        Platform platform = new Platform(platformName);
        mainHandler.post(() -> listener.onError(platform, Platform.ACTION_AUTHORIZING, ERROR_NOT_AUTHORISED,
                new IllegalStateException("not authorised: " + platformName)));
    }

    public static void removeAuthorize(String platformName, AuthListener listener) {
        if (listener == null) {
            return;
        }
        Platform platform = new Platform(platformName);
        mainHandler.post(() -> listener.onComplete(platform, Platform.ACTION_REMOVE_AUTHORIZING, null));
    }
}
