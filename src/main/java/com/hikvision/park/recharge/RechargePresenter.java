package com.hikvision.park.recharge;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads the account balance shown above the recharge amount.
 */
public class RechargePresenter extends BasePresenter<RechargeView> {

    public void loadBalance() {
        // Uses the amount field of the account info as the balance.
        request(apiClient.getVariousInfo(), info -> getViewOrNull().showBalance(info.getAmount()));
    }
}
