package com.hikvision.park.common.external.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.hikvision.park.common.payment.channel.PaymentChannel;
import com.hikvision.park.common.third.payment.wxpay.WxPayment;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts a native payment for an order and reports the result to its PaymentCallback:
 * 12288 paid, 4096 the paying app is not installed (msg: 1 Alipay, 2 WeChat), 8192 cancelled,
 * 16384 failed (msg: the reason).
 * Pay type 2 goes through WxPayment (the WeChat SDK), pay type 1 through the Alipay SDK's PayTask.
 */
public class PaymentHelper {

    /**
     * Callers compare against these values; keep them as they are.
     */
    public static final int RESULT_SUCCESS = 12288;
    public static final int RESULT_NOT_INSTALLED = 4096;
    public static final int RESULT_CANCEL = 8192;
    public static final int RESULT_FAIL = 16384;

    private final FragmentActivity activity;

    private PaymentCallback callback;

    /**
     * On the main looper, so the callback runs on the main thread even when Alipay answers from an
     * io thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 100 marks a pay result; other messages are ignored. arg1 1 is paid, 3 cancelled,
            // anything else failed.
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

    /**
     * Set before startPay; without a callback every result is dropped.
     */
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
            channel = new AlipayPayment(activity, handler);
        } else {
            // An unknown pay type fails at once with a null message.
            report(RESULT_FAIL, null);
            return;
        }
        int availability = channel.checkPayAvailability();
        if (availability == PaymentChannel.NOT_INSTALLED) {
            // The pay type is the message, so the caller knows which app is missing.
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
     * The Alipay channel: PayTask pays the order string off the main thread, and its resultStatus
     * comes back to the handler as paid (9000), cancelled (6001) or failed (memo the reason).
     */
    private static class AlipayPayment implements PaymentChannel {

        private final FragmentActivity activity;
        private final Handler handler;

        AlipayPayment(FragmentActivity activity, Handler handler) {
            this.activity = activity;
            this.handler = handler;
        }

        @Override
        public void startPayment(String serviceReturnParams) {
            // payV2 blocks until the user finishes, so it runs on an io thread.
            Single.fromCallable(() -> new PayTask(activity).payV2(serviceReturnParams, true))
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        String status = result.get("resultStatus");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        // 9000 becomes 1 (paid), 6001 becomes 3 (cancelled), every other status -1
                        // (failed).
                        msg.arg1 = "9000".equals(status) ? 1 : "6001".equals(status) ? 3 : -1;
                        msg.obj = result.get("memo");
                        handler.sendMessage(msg);
                    });
        }

        @Override
        public int checkPayAvailability() {
            // Never reports NOT_INSTALLED or NOT_SUPPORTED, so Alipay always reaches startPayment.
            return AVAILABLE;
        }
    }
}
