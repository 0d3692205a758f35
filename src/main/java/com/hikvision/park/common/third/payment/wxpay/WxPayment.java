/*
 * Starts a WeChat Pay request from a JSON string returned by the server and reports the outcome to
 * the caller's Handler as a message with what 100 and the result code in arg1. startPayment parses
 * the JSON into WxPayReq, registers a local broadcast receiver for the pay result action, and then
 * sends a PayReq through the WeChat API. The inner receiver maps the broadcast's err_code to a
 * result code, posts it to the same Handler and unregisters itself. checkPayAvailability reports
 * whether WeChat is installed and new enough to pay.
 */
package com.hikvision.park.common.third.payment.wxpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cloud.api.RxApiClient;
import com.cloud.api.bean.WxPayReq;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.payment.channel.PaymentChannel;
import com.hikvision.park.hongya.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayment implements PaymentChannel {

    private Handler handler;
    private final Activity activity;
    private final IWXAPI wxApi;
    private PaymentResultReceiver resultReceiver;

    public WxPayment(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, WXAppRegister.APP_ID);
    }

    @Override
    public void startPayment(String serviceReturnParams) {
        PLog.d("get server pay params:" + serviceReturnParams);
        // Gson returns null for a null or empty string, which takes the else branch below.
        WxPayReq wx = RxApiClient.getGson().fromJson(serviceReturnParams, WxPayReq.class);
        if (wx != null) {
            // The receiver only hears broadcasts sent through LocalBroadcastManager with exactly
            // this action, carrying err_code and err_str extras.
            IntentFilter intentFilter = new IntentFilter("com.hik.park.wx.pay.result");
            // Each successful start replaces the field. A second payment before the first result
            // unregisters the earlier receiver first, so only one receiver is registered at a time.
            if (resultReceiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(resultReceiver);
            }
            resultReceiver = new PaymentResultReceiver();
            LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, intentFilter);

            // Every field is copied from the server's signed parameters, so the request reaches
            // WeChat exactly as the server prepared it.
            PayReq req = new PayReq();
            req.appId = wx.getAppid();
            req.partnerId = wx.getPartnerid();
            req.prepayId = wx.getPrepayid();
            req.nonceStr = wx.getNoncestr();
            req.timeStamp = wx.getTimestamp();
            req.packageValue = wx.getPackageStr();
            req.sign = wx.getSign();
            wxApi.sendReq(req);
        } else {
            PLog.e("WxPay Req is null");
            // A parse failure is reported like a failed payment: arg1 -1, with a localized error
            // text as obj.
            Message msg = Message.obtain();
            msg.what = 100;
            msg.arg1 = -1;
            msg.obj = activity.getString(R.string.wxpay_req_param_exception);
            handler.sendMessage(msg);
        }
    }

    @Override
    public int checkPayAvailability() {
        if (!wxApi.isWXAppInstalled()) {
            return NOT_INSTALLED;
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            return NOT_SUPPORTED;
        }
        return AVAILABLE;
    }

    public class PaymentResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("err_code", -1);
            String errStr = intent.getStringExtra("err_str");
            PLog.i("wx pay err code : " + errCode + ", err str : " + errStr);
            // Result codes sent in arg1: err_code 0 gives 1 (success), -2 gives 3 (cancelled), and
            // every other value, including a missing extra read as -1, stays -1.
            int result = -1;
            switch (errCode) {
                case -1: // 错误
                case -3: //发送失败
                case -4: // 授权失败
                case -5: // 不支持错误
                    break;
                case 0: // 成功
                    result = 1;
                    break;
                case -2: // 用户取消
                    result = 3;
                    break;
                default:
                    break;
            }
            PLog.w("WxPay receive result : " + result);
            Message msg = Message.obtain();
            msg.what = 100;
            msg.arg1 = result;
            // When err_str is empty the code itself becomes the text, e.g. err_code -4 gives obj
            // "-4".
            msg.obj = TextUtils.isEmpty(errStr) ? String.valueOf(errCode) : errStr;
            handler.sendMessage(msg);
            // Unregistering the current receiver means each payment reports to the Handler at most
            // once.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
        }
    }
}
