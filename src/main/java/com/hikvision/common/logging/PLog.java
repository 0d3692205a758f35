package com.hikvision.common.logging;

import android.util.Log;

/**
 * The app's logger: every line goes to logcat under the tag given at start-up.
 */
public class PLog {

    /**
     * Used until initLogger sets the app's tag.
     */
    private static String tag = "PLog";

    public static void initLogger(String loggerTag) {
        tag = loggerTag;
    }

    public static void d(String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // getMessage may be null; the stack trace still goes with the throwable.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
