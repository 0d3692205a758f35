/*
 * Creates a server order for one kind of payment request and then completes the payment through
 * the channel chosen by payType, reporting the outcome to a PayListener. pay() shows a waiting
 * dialog and picks a submit method by the runtime type of payParam, and each request's result
 * lands in OrderCallback. From there an SDK order string goes to PaymentHelper, whose answer comes
 * back through onPayResult. Otherwise a payment URL is opened in another activity, and
 * pendingConfirm makes the next ON_RESUME ask the user whether payment finished. All requests
 * share one CompositeDisposable, which is replaced on each pay() and disposed when the waiting
 * dialog is dismissed.
 */
package com.hikvision.park.common.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.external.payment.BalancePayInfo;
import com.hikvision.park.common.external.payment.ParkingPayInfo;
import com.hikvision.park.common.external.payment.PayInfo;
import com.hikvision.park.common.external.payment.PayParams;
import com.hikvision.park.common.external.payment.PaymentHelper;
import com.hikvision.park.common.external.payment.PaymentOrder;
import com.hikvision.park.common.external.payment.PrepayInfo;
import com.hikvision.park.common.external.payment.RechargePayInfo;
import com.hikvision.park.common.third.payment.wxpay.WxPayInfo;
import com.hikvision.park.hongya.R;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

public class OrderCreateAndPayDialog implements PaymentHelper.PaymentCallback, LifecycleObserver {

    /**
     * Waiting dialog for the current pay() call; each showWaitingDialog replaces it, and it is
     * dismissed when the order request or the SDK payment returns.
     */
    private WaitingDialog dialog = null;
    private FragmentActivity activity;
    private PayListener payListener;
    private final CloudApiClient apiService;
    private CompositeDisposable disposables;
    private PaymentHelper payManager;
    /**
     * Set only by openPayUrl and cleared by onResume after it shows the confirmation, so the
     * question is asked once per opened URL.
     */
    private boolean pendingConfirm;
    /**
     * Number of the most recently created order; OrderCallback writes it before starting payment,
     * so onPayResult, the confirm dialog and the balance branch can all report it.
     */
    private String orderNo;
    private PayInfo payParam;
    /**
     * Channel code read by OrderCallback: 1 and 2 go through PaymentHelper or a URL, and 3 reports
     * success at once. Any other value, including the Builder default 0, starts no payment.
     */
    private int payType;

    private OrderCreateAndPayDialog(FragmentActivity activity) {
        this.activity = activity;
        apiService = CloudApiClient.getInstance(activity);
        resetDisposables();
        payManager = new PaymentHelper(activity);
        payManager.setCallback(this);
        // 监听生命周期，每次resume时判断是否需要弹出确认支付结果dialog
        this.activity.getLifecycle().addObserver(this);
    }

    private void setPayParam(PayInfo payParam) {
        this.payParam = payParam;
    }

    /**
     * Asks whether payment finished after the user returns from an external payment page; only the
     * confirming button calls onSuccess, and the other choice reports nothing to the listener.
     */
    private void showConfirmDialog(final String orderNo) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(activity.getString(R.string.bill_pay_is_finish));
        dialog.setButtonText(activity.getString(R.string.un_finish_pay), activity.getString(R.string.finish_pay));
        dialog.setChooseResultListener(confirmed -> {
            if (confirmed) {
                payListener.onSuccess(orderNo);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    private void submitParkingOrder(ParkingPayInfo info) {
        // Plate numbers and colors go to the server as two index-aligned lists: plates A and B
        // give [A, B] and [colorA, colorB].
        List<String> plateNoList = new ArrayList<>();
        List<String> plateColorList = new ArrayList<>();
        for (PlateInfo plateInfo : info.plateInfoList) {
            plateNoList.add(plateInfo.getPlateNo());
            plateColorList.add(plateInfo.getPlateColor().toString());
        }
        disposables.add(apiService
                .createBagOrder(info.parkId, plateNoList, plateColorList, info.berthType, info
                        .berthNo, info.startTime, info.pkgType, info.duration, payType, info.bagId)
                .subscribe(new OrderCallback()));
    }

    private void submitTemporaryOrder(PayParams info) {
        disposables.add(apiService
                .createBatchBillPayOrder(info.arrearsIds, payType, info.couponCode, info.busiType)
                .subscribe(new OrderCallback()));
    }

    private void submitBillOrder(PaymentOrder billOrder) {
        disposables.add(apiService
                .createBillPayOrder(billOrder.uniqueId, billOrder.parkId, payType, billOrder.couponCode,
                        billOrder.busiType, billOrder.plateNo, billOrder.plateColor, billOrder.sourceType)
                .subscribe(new OrderCallback()));
    }

    private void submitBookOrder(RechargePayInfo info) {
        disposables.add(apiService
                .createBookOrder(info.parkId, info.plateNo, info.plateColor, info.duration, payType, info.berthType,
                        info.berthNo)
                .subscribe(new OrderCallback()));
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so a fresh
     * container is needed before new requests; disposing the old one first drops callbacks from
     * earlier requests.
     */
    private void resetDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = new CompositeDisposable();
    }

    private void submitCouponOrder(PrepayInfo info) {
        disposables.add(apiService.createCouponOrder(info.couponId, payType).subscribe(new OrderCallback()));
    }

    private void submitMerchantCouponOrder(WxPayInfo info) {
        disposables.add(apiService.createMerchantCouponOrder(info.batchId, info.count, payType)
                .subscribe(new OrderCallback())
        );
    }

    private void submitBalanceOrder(BalancePayInfo info) {
        disposables.add(apiService.createRechargeOrder(info.amount, payType)
                .subscribe(new OrderCallback())
        );
    }

    /**
     * Turns an order-creation failure into a listener error. Server code 10042 becomes 20480 with
     * a retry-later message, and other API errors keep the server's own message. NetworkException
     * gets the no-connection text, and anything else gets a generic server-or-network text.
     */
    private void handleOrderError(Throwable t) {
        // RESULT_FAIL is the same code onPayResult uses for a failed payment, so order errors and
        // payment failures look alike to the listener.
        int errCode = PaymentHelper.RESULT_FAIL;
        String errMsg;
        if (t instanceof ApiException) {
            // 接口调用异常
            ApiException e = (ApiException) t;
            Integer i = e.getErrorCode();
            switch (i) {
                case 10042:
                    errCode = 20480;
                    errMsg = activity.getString(R.string.retry_later_for_pay_repeat);
                    break;
                default:
                    errMsg = e.getErrorMsg();
                    break;
            }
        } else if (t instanceof NetworkException) {
            // 网络异常
            errMsg = activity.getString(R.string.network_not_connected);
        } else {
            errMsg = activity.getString(R.string.server_or_network_error);
        }
        PLog.e(t);
        if (payListener != null) {
            payListener.onError(errCode, errMsg);
        }
    }

    private void setPayType(int pay_type) {
        this.payType = pay_type;
    }

    /**
     * The dismiss listener reads the disposables field when it runs, so dismissing the waiting
     * dialog (by the user when cancelable, or by dismissDialog) disposes whichever requests are
     * pending at that moment.
     */
    protected void showWaitingDialog(String message, boolean cancelable) {
        // Only one waiting dialog is tracked, so an earlier one is dismissed before the reference
        // is overwritten.
        if (dialog != null) dialog.dismiss();
        dialog = WaitingDialog.create(this.activity, message,
                cancelable, 13);
        dialog.setOnDismissListener(dialog -> {
            if (disposables != null) {
                disposables.dispose();
            }
        });
    }


    @Override
    public void onPayResult(int code, Object msg) {
        dismissDialog();
        String errMsg;
        switch (code) {
            case PaymentHelper.RESULT_SUCCESS:
                // 支付完成
                if (payListener != null) payListener.onSuccess(orderNo);
                break;
            case PaymentHelper.RESULT_NOT_INSTALLED:
                // 未安装支付应用
                int errType = (int) msg;
                if (payListener != null) {
                    switch (errType) {
                        case 1:
                            errMsg = activity.getString(R.string.alipay);
                            break;
                        case 2:
                            errMsg = activity.getString(R.string.wxchat);
                            break;
                        default:
                            errMsg = "";
                            break;
                    }
                    payListener.onError(PaymentHelper.RESULT_NOT_INSTALLED,
                            String.format(activity.getString(R.string.app_not_installed_format), errMsg));
                }
                break;
            case PaymentHelper.RESULT_FAIL:
                // 支付失败
                if (payListener != null) {
                    // The generic unknown-error text is used unless msg is a non-empty string;
                    // either way the text is wrapped in the payment-failed format.
                    errMsg = activity.getString(R.string.unknown_error);
                    if (msg instanceof CharSequence) {
                        String s = (String) msg;
                        if (!TextUtils.isEmpty(s)) {
                            errMsg = s;
                        }
                    }
                    payListener.onError(PaymentHelper.RESULT_FAIL, activity.getString(R.string.payment_fail_format, errMsg));
                }
                break;
            case PaymentHelper.RESULT_CANCEL:
                // 支付取消
                if (payListener == null) return;
                payListener.onError(PaymentHelper.RESULT_CANCEL,
                        activity.getString(R.string.payment_cancel));
                break;
            default:
                break;
        }
    }

    /**
     * ON_RESUME fires when the user comes back from the activity opened by openPayUrl, which is
     * when the payment result can be confirmed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (pendingConfirm) {
            // 弹出支付结果确认框
            showConfirmDialog(orderNo);
            pendingConfirm = false;
        }
    }

    protected void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Dispatches on the runtime type of payParam, and the first match wins. A null or unrecognised
     * payParam submits nothing, and nothing here dismisses the waiting dialog.
     */
    public void pay() {
        // Kept before resetDisposables: dismissing an earlier waiting dialog here disposes,
        // through its listener, whatever the field holds at that time, so resetting first would
        // let that dismissal dispose the new container.
        showWaitingDialog("", true);
        resetDisposables();
        PayInfo info = payParam;
        if (info instanceof ParkingPayInfo) {
            submitParkingOrder((ParkingPayInfo) info);
        } else if (info instanceof RechargePayInfo) {
            submitBookOrder((RechargePayInfo) info);
        } else if (info instanceof PrepayInfo) {
            submitCouponOrder((PrepayInfo) info);
        } else if (info instanceof BalancePayInfo) {
            submitBalanceOrder((BalancePayInfo) info);
        } else if (info instanceof PaymentOrder) {
            submitBillOrder((PaymentOrder) info);
        } else if (info instanceof PayParams) {
            submitTemporaryOrder((PayParams) info);
        } else if (info instanceof WxPayInfo) {
            submitMerchantCouponOrder((WxPayInfo) info);
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface PayListener {

        void onError(int errCode, String msg);

        void onSuccess(String orderNo);
    }

    /**
     * Handles the order-creation response for every submit method. On success it stores the order
     * number and starts the channel selected by payType, preferring a payment URL when the server
     * returns one.
     */
    public class OrderCallback implements BiConsumer<OrderBean,
            Throwable> {

        @Override
        public void accept(OrderBean data, Throwable t) {
            if (t != null) {
                handleOrderError(t);
            } else {
                orderNo = data.getOrderNo();
                // 1：支付宝，2：微信，3：余额
                if (payType == 1) {
                    String alipayUrl = data.getAlipayUrl();
                    if (TextUtils.isEmpty(alipayUrl)) {
                        // With no URL, the Alipay order string goes to PaymentHelper, and the
                        // result arrives later in onPayResult.
                        payManager.startPay(payType, data.getAlipayOrderStr());
                    } else {
                        openPayUrl(alipayUrl);
                    }
                } else if (payType == 2) {
                    String wxUrl = data.getWxUrl();
                    if (TextUtils.isEmpty(wxUrl)) {
                        Gson gson = new Gson();
                        // The WeChat request object is serialised to JSON with Gson, because
                        // PaymentHelper takes the payment data as a string.
                        payManager.startPay(payType, gson.toJson(data.getWxPayReq()));
                    } else {
                        openPayUrl(wxUrl);
                    }
                } else if (payType == 3) {
                    if (payListener != null) payListener.onSuccess(orderNo);
                }
            }
            // Runs after both the error and the success branch, so the waiting dialog closes
            // whether the order was created or not.
            dismissDialog();
        }

        /**
         * Hands the URL to an activity that handles ACTION_VIEW. It sets pendingConfirm first, so
         * the return to this activity triggers the confirmation dialog.
         */
        private void openPayUrl(String url) {
            pendingConfirm = true;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Collects the activity, payment data, payType and listener. build() creates the instance,
     * which registers itself as a lifecycle observer of the activity, so each build adds another
     * observer.
     */
    public static class Builder {
        private FragmentActivity activity;
        private PayInfo payParam;
        private PayListener payListener;
        private int payType;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public OrderCreateAndPayDialog build() {
            OrderCreateAndPayDialog instance = new OrderCreateAndPayDialog(activity);
            instance.setPayParam(payParam);
            instance.setPayType(payType);
            instance.setPayListener(payListener);
            return instance;
        }

        public Builder setPayListener(PayListener payListener) {
            this.payListener = payListener;
            return this;
        }

        public Builder setPayType(int pay_type) {
            this.payType = pay_type;
            return this;
        }

        public Builder setPayParam(PayInfo payParam) {
            this.payParam = payParam;
            return this;
        }
    }

}
