/*
 * Starts the map, push, share and WeChat SDKs once the app is allowed to use them. The map SDK and
 * WeChat registration run on the calling thread. Push and share setup run on a new background
 * thread, so they may still be running when initSdks returns.
 */
package com.hikvision.park.common;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hikvision.park.common.external.share.ShareHelper;
import com.hikvision.park.common.third.jpush.JPushManager;
import com.hikvision.park.common.third.payment.wxpay.WXAppRegister;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SdkInitializer {

    public static void initSdks(Context applicationContext) {
        // 初始化百度地图SDK
        SDKInitializer.initialize(applicationContext);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // 放在子线程初始化
        new Thread(new SdkInitTask(applicationContext)).start();
        // 注册微信应用
        IWXAPI api = WXAPIFactory.createWXAPI(applicationContext, null);
        api.registerApp(WXAppRegister.APP_ID);
    }

    /**
     * 子线程中的sdk初始化逻辑
     */
    static class SdkInitTask implements Runnable {
        private final Context context;

        public SdkInitTask(Context context) {
            this.context = context;
        }
        @Override
        public void run() {
            // 极光sdk初始化
            JPushManager.init(context, false);
            // 分享sdk初始化
            ShareHelper.init(context, false);
            // Push is started only after both init calls on this same thread have returned.
            JPushManager.start(context);
        }
    }
}
