package com.hikvision.park.common.external.share;

import android.content.Context;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.Wechat;

/**
 * Third-party sign-in and sharing through JiGuang JShare. Auth type 1 is WeChat, the only
 * platform the app offers.
 */
public class ShareHelper {

    public static void init(Context context, boolean debug) {
        JShareInterface.setDebugMode(debug);
        // Debug mode is set before init.
        JShareInterface.init(context);
    }

    /** Asks the platform of the auth type to authorise this app; the answer goes to the listener. */
    public static void authorize(int authType, AuthListener listener) {
        String platform = platformName(authType);
        // An auth type other than 1 does nothing, and the listener is never called.
        if (platform != null) {
            JShareInterface.authorize(platform, listener);
        }
    }

    /** Drops the authorisation of the auth type's platform, if any. */
    public static void removeAuthorize(int authType) {
        String platform = platformName(authType);
        // Only an existing authorisation is removed; with a null listener nothing reports the
        // outcome.
        if (platform != null && JShareInterface.isAuthorize(platform)) {
            JShareInterface.removeAuthorize(platform, null);
        }
    }

    private static String platformName(int authType) {
        return authType == 1 ? Wechat.Name : null;
    }
}
