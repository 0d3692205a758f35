/*
 * Callbacks the presenter uses to report the final or still-pending state of an order check.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import com.cloud.api.bean.OrderState;

interface MerchantCouponOrderCheckView {

    void onOrderSuccess(OrderState state);

    void onOrderFailed(OrderState state);

    void onOrderPending(OrderState state);

}
