/*
 * Runs after a successful batch payment: opens the bill check screen for the order with the
 * listener's amount, then sets refreshPending so the fragment reloads its bills on resume.
 */
package com.hikvision.park.user.park.pay;

class OpenBillCheckRunnable implements Runnable {
    final BatchPayListener listener;
    final String orderNo;

    OpenBillCheckRunnable(BatchPayListener listener, String orderNo) {
        this.listener = listener;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        listener.fragment.openBillCheck(orderNo, listener.cost);
        listener.fragment.refreshPending = true;
    }
}
