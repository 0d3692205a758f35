/*
 * Receives the result of a batch bill payment started by ParkingPayListFragment and records a
 * purchase analytics event with the pay method and amount. On failure it shows the error as a
 * toast. On success it schedules OpenBillCheckRunnable 200 ms later, which opens the bill check
 * screen.
 */
package com.hikvision.park.user.park.pay;

import android.os.Handler;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;

class BatchPayListener implements OrderCreateAndPayDialog.PayListener {
    final ParkingPayListFragment fragment;
    final int cost;
    final int payType;

    BatchPayListener(ParkingPayListFragment fragment, int costCent, int payMethod) {
        this.fragment = fragment;
        this.cost = costCent;
        this.payType = payMethod;
    }

    private void trackPayResult(final boolean success) {
        AnalyticsUtils.onPurchaseEvent(fragment.getActivity(), "purchase_bill", "账单缴费", "账单批量缴费", payType,
                cost, null, success);
    }

    @Override
    public void onError(int type, String error) {
        trackPayResult(false);
        ToastUtils.showShortToast(fragment.context, error, false);
    }

    @Override
    public void onSuccess(final String orderNo) {
        trackPayResult(true);
        Handler handler = new Handler();
        handler.postDelayed(new OpenBillCheckRunnable(this, orderNo), 200L);
    }
}
