package com.hikvision.park.common.external.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.park.common.payment.channel.PaymentChannel;
import com.hikvision.park.common.third.payment.wxpay.WxPayment;

/**
 * Starts a native payment for an order and reports the result to its PaymentCallback:
 * 12288 paid, 4096 the paying app is not installed (msg: 1 Alipay, 2 WeChat), 8192 cancelled,
 * 16384 failed (msg: the reason).
 * Pay type 2 goes through WxPayment (the WeChat SDK). Pay type 1, Alipay, has no SDK in this
 * build: its channel is a stand-in that never pays and answers "cancelled".
 */
public class PaymentHelper {

    public static final int RESULT_SUCCESS = 12288;
    public static final int RESULT_NOT_INSTALLED = 4096;
    public static final int RESULT_CANCEL = 8192;
    public static final int RESULT_FAIL = 16384;

    private final FragmentActivity activity;

    private PaymentCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 100) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    report(RESULT_SUCCESS, null);
                    break;
                case 3:
                    report(RESULT_CANCEL, msg.obj);
                    break;
                default:
                    report(RESULT_FAIL, msg.obj);
                    break;
            }
        }
    };

    public PaymentHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    /**
     * @param payType 1 Alipay, 2 WeChat
     * @param params  the pay parameters the server returned for the order
     */
    public void startPay(int payType, String params) {
        PaymentChannel channel;
        if (payType == 2) {
            channel = new WxPayment(activity, handler);
        } else if (payType == 1) {
            channel = new AlipayStandIn(handler);
        } else {
            report(RESULT_FAIL, null);
            return;
        }
        int availability = channel.checkPayAvailability();
        if (availability == PaymentChannel.NOT_INSTALLED) {
            report(RESULT_NOT_INSTALLED, payType);
        } else if (availability == PaymentChannel.NOT_SUPPORTED) {
            report(RESULT_FAIL, activity.getString(com.hikvision.park.hongya.R.string.common_pay_app_not_supported));
        } else {
            channel.startPayment(params);
        }
    }

    private void report(int code, Object msg) {
        if (callback != null) {
            callback.onPayResult(code, msg);
        }
    }

    public interface PaymentCallback {
        void onPayResult(int code, Object msg);
    }

    /**
     * Stand-in for the Alipay SDK, which this build does not have: it takes the order string and
     * answers that the user cancelled, so nothing is ever paid through it.
     */
    private static class AlipayStandIn implements PaymentChannel {

        private final Handler handler;

        AlipayStandIn(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void startPayment(String serviceReturnParams) {
            Message msg = Message.obtain();
            msg.what = 100;
            msg.arg1 = 3;
            handler.sendMessage(msg);
        }

        @Override
        public int checkPayAvailability() {
            return AVAILABLE;
        }
    }
}
