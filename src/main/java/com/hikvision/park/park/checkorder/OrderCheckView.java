/*
 * Callbacks through which OrderCheckPresenter reports each order-state outcome, and lock-lowering
 * success, to the fragment.
 */
package com.hikvision.park.park.checkorder;

import com.cloud.api.bean.OrderState;

interface OrderCheckView {
    /**
     * 显示缴费失败
     */
    void showPayFailed(OrderState payOrder);

    /**
     * 显示缴费成功
     */
    void showPaySuccess(OrderState payOrder);

    /**
     * 显示支付处理中
     */
    void showPayHandling(OrderState payOrder);

    /**
     * 展示落锁成功
     */
    void showLowerLockSuccess();
}
