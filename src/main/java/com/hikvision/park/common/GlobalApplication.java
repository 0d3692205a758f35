/*
 * Sets up process-wide services at startup and exposes the running instance through a static
 * getter, which returns null until onCreate runs. Startup points the API client at a debug server
 * stored in preferences when one is set, clears the stored branch sign, and initialises logging,
 * crash capture, the event bus, Fresco and device info. The third-party SDKs start only when a
 * privacy policy version above 0 is stored and browsing-only mode is off.
 */
package com.hikvision.park.common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jiguang.api.JCoreInterface;

import com.cloud.api.ApiClient;
import com.hikvision.common.logging.CrashLogger;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.device.DeviceUtils2;
import com.hikvision.park.common.storage.StoragePaths;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so that classes in secondary dex files can be loaded later.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JCoreInterface.setWakeEnable(this, false);
        JCoreInterface.setDebugMode(false);
        String debugMspUrl = (String) SPUtils.get(getApplicationContext(), "DEBUG_MSP_URL", "");
        ApiClient client = ApiClient.getInstance(getApplicationContext());
        // A debug server set in the settings replaces the built-in one.
        client.setBaseUrl(debugMspUrl.isEmpty() ? null : debugMspUrl);
        // 进入app时清空组织标识
        SPUtils.put(this, "branch_sign", "");
        PLog.initLogger("hongya");
        // 崩溃日志收集
        CrashLogger.getInstance().init(this, StoragePaths.CRASH_PATH);
        LiveEventBus.config().autoClear(true);
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);

        DeviceUtils2.init(this);
        int version = (int) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0);
        boolean browse = (boolean) SPUtils.get(this, "BROWSING_ONLY", false);
        if (version > 0 && !browse) {
            SdkInitializer.initSdks(this);
        }
    }
}
