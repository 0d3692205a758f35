/*
 * Validates the withdrawal form against withdrawable info fetched from the API, and submits the
 * request. Every validateInput call re-checks all fields. Only a call that passes every check
 * updates the stored amount, account, name and MD5 password that submitWithdrawal sends.
 */
package com.hikvision.park.recharge.withdrawal;

import android.text.TextUtils;

import com.cloud.api.bean.WithdrawableAmountInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.base.BasePresenter;

public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {

    private WithdrawableAmountInfo withdrawableInfo;
    private int amount;
    private String alipayAccount;
    private String realName;
    private String passwordMd5;

    public void loadWithdrawableInfo() {
        request(apiClient.getWithdrawableAmount(), info -> {
            withdrawableInfo = info;
            getViewOrNull().showWithdrawableInfo(info);
        });
    }

    public void submitWithdrawal() {
        // The transfer type sent is always 2, whatever type validateInput received.
        request(apiClient.requestWithdrawal(amount, alipayAccount, realName, passwordMd5, 2),
            bean -> getViewOrNull().onWithdrawSuccess());
    }

    public void validateInput(Integer transferType, Integer amount, String alipayAccount, String realName,
                              String password) {
        // Until loadWithdrawableInfo has returned, edits are ignored and the submit button is left
        // as it is.
        if (withdrawableInfo == null) {
            PLog.i("Withdrawable amount info is null");
            return;
        }

        if (null == amount) {
            PLog.i("Withdrawal amount is null");
            return;
        }

        // Amounts are in fen; anything above the withdrawable amount or above 1000000 fen is too
        // large.
        if (amount > withdrawableInfo.getWithdrawableAmount() || amount > 1000000) {
            getViewOrNull().showAmountTooLarge();
            getViewOrNull().setSubmitEnabled(false);
            return;
        }

        // Below 10 fen is too small, e.g. 5 shows the too-small tip and disables submit.
        if (amount < 10) {
            getViewOrNull().showAmountTooSmall();
            getViewOrNull().setSubmitEnabled(false);
            return;
        }

        getViewOrNull().showExplain();

        // A password is always required; account and real name are needed only for type 1, so with
        // type 2 an in-range amount plus any non-empty password enables submit.
        if (TextUtils.isEmpty(password) || (transferType == 1
                && (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(realName)))) {
            getViewOrNull().setSubmitEnabled(false);
            return;
        }

        this.amount = amount;
        this.alipayAccount = alipayAccount;
        this.realName = realName;
        this.passwordMd5 = MD5Utils.getMD5(password);
        getViewOrNull().setSubmitEnabled(true);
    }
}
