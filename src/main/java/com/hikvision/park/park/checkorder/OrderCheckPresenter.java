/*
 * Polls a payment order's state until it settles. queryOrderState increments retryCount and
 * requests the state, and checkOrder acts on the reply. State 2 schedules another query after 3 s
 * while retryCount is below 3, and otherwise shows the handling screen. State 1 shows success,
 * state 3 shows failure, and any other value does nothing. detachView removes pending retries, so
 * polling stops with the view.
 */
package com.hikvision.park.park.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class OrderCheckPresenter extends BasePresenter<OrderCheckView> {
    /**
     * 缴费查询重试间隔时间
     */
    private static final long RETRY_DELAY_TIME = 3000;
    /**
     * 最大缴费查询次数
     */
    private static final int MAX_RETRY_COUNT = 3;

    private Handler handler;
    private Runnable retryRunnable;
    private String orderNo;
    /**
     * This counts every query made by this presenter instance and is never reset. Queries 1 and 2
     * returning state 2 retry, and query 3 returning state 2 shows the handling screen, after
     * about 6 s of delays.
     */
    private int retryCount;

    public OrderCheckPresenter() {
        this.retryRunnable = new RetryRunnable();
        // The no-argument Handler uses the current thread's Looper, so retries run on the thread
        // that built the presenter.
        this.handler = new Handler();
    }

    /**
     * 支付处理中时延时重试，查询达到3次则显示支付处理中
     */
    private void retryNeeded(OrderState payOrder) {
        if (retryCount < MAX_RETRY_COUNT) {
            handler.postDelayed(retryRunnable, RETRY_DELAY_TIME);
        } else {
            getViewOrNull().showPayHandling(payOrder);
        }
    }

    private void checkOrder(OrderState payOrder) {
        // States are compared as int values: 2 retries, 1 succeeds, and 3 fails.
        if (payOrder.getOrderState().intValue() == 2) {
            retryNeeded(payOrder);
        } else if (payOrder.getOrderState().intValue() == 1) {
            getViewOrNull().showPaySuccess(payOrder);
        } else if (payOrder.getOrderState().intValue() == 3) {
            getViewOrNull().showPayFailed(payOrder);
        }
    }

    public void lowerLock(String uniqueId, long parkId, String plateNo, int plateColor) {
        request(apiClient.unlock(uniqueId, parkId, plateNo, plateColor), baseBean -> {
            getViewOrNull().showLowerLockSuccess();
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Passing null removes every pending callback, so no queued retry fires after the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(OrderCheckView view) {
        super.attachView(view);
    }

    public void unlockOrder(String uniqueId, long parkId, String plateNo, int plateColor) {
        // This uses the orderNo stored by the last queryOrderState call, so it must follow a
        // query.
        request(apiClient.getUnlockResult(uniqueId, parkId, plateNo, plateColor, orderNo), baseBean -> {
            getViewOrNull().showLowerLockSuccess();
        });
    }

    public void queryOrderState(String orderNo) {
        // The count is incremented before the request, so the first query already counts as 1
        // toward MAX_RETRY_COUNT.
        retryCount++;
        this.orderNo = orderNo;

        // The second argument is fixed at 5 for every query.
        request(apiClient.getOrderState(orderNo, 5), payOrder -> {
            checkOrder(payOrder);
        });
    }

    private class RetryRunnable implements Runnable {

        @Override
        public void run() {
            // A retry reuses the order number stored by the previous query.
            queryOrderState(orderNo);
        }
    }
}
