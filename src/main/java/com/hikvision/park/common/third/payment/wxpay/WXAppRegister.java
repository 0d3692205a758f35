package com.hikvision.park.common.third.payment.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hikvision.common.logging.PLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with the WeChat SDK whenever this receiver fires, using a fresh API instance
 * that is not kept.
 */
public class WXAppRegister extends BroadcastReceiver {

    /** The app's WeChat app id, which each WeChat API of the app is made or registered with. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PLog.i("wx app register");
        api.registerApp(APP_ID);
    }
}
