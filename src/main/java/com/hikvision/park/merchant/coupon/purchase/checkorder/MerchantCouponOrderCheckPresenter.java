/*
 * Polls the order state from the API and reports the outcome to the view. Each query increments a
 * counter, and a "processing" state schedules another query three seconds later until the counter
 * reaches three; after that the view is told the order is still pending. Any scheduled poll is
 * dropped when the view detaches.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponOrderCheckPresenter extends BasePresenter<MerchantCouponOrderCheckView> {

    private int pollCount;

    private String orderNo;
    private Handler handler;
    private Runnable pollTask;


    public MerchantCouponOrderCheckPresenter() {
        pollTask = new PollTask();
        handler = new Handler();
    }

    private void handleOrderState(OrderState state) {
        // Any other state code triggers no callback, which leaves the loading display as it is.
        if (state.getOrderState() == 2) { // 处理中
            scheduleRepoll(state);
        } else if (state.getOrderState() == 1) {  // 成功
            getViewOrNull().onOrderSuccess(state);
        } else if (state.getOrderState() == 3) {  // 失败
            getViewOrNull().onOrderFailed(state);
        }
    }

    private void scheduleRepoll(OrderState state) {
        // Traced: the first query sets pollCount to 1 and the second sets it to 2, both below 3,
        // so each one reschedules. The third sets it to 3 and reports pending. That gives three
        // queries and two waits of 3000 ms.
        if (pollCount < 3) {
            handler.postDelayed(pollTask, 3000);
        } else {  // 仍然处理中
            getViewOrNull().onOrderPending(state);
        }
    }

    private class PollTask implements Runnable {
        @Override
        public void run() {
            queryOrderState(orderNo);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Removes the pending poll so no query fires after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(MerchantCouponOrderCheckView view) {
        super.attachView(view);
    }

    public void queryOrderState(String orderNo) {
        pollCount += 1;
        // Stored so the delayed PollTask repeats the query for the same order.
        this.orderNo = orderNo;
        request(apiClient.getOrderState(orderNo, 6), this::handleOrderState);
    }

}
