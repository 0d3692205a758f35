package com.hikvision.park.recharge;

import com.hikvision.park.common.base.BaseView;

interface RechargeView extends BaseView {

    /**
     * balance is in fen.
     */
    void showBalance(Integer balance);
}
