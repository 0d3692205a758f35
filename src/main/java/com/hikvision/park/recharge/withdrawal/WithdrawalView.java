/*
 * Callbacks WithdrawalPresenter uses to drive the withdrawal screen's tip text, submit button and
 * success dialog.
 */
package com.hikvision.park.recharge.withdrawal;

import com.cloud.api.bean.WithdrawableAmountInfo;

interface WithdrawalView {

    void showExplain();

    void showWithdrawableInfo(WithdrawableAmountInfo info);

    void showAmountTooLarge();

    void showAmountTooSmall();

    void setSubmitEnabled(boolean enable);

    void onWithdrawSuccess();

}
