package com.hikvision.park.common.external.payment;

/**
 * Topping up the account balance, amount in fen.
 */
public class BalancePayInfo extends PayInfo {
    /**
     * Boxed: null means not set. 1000 fen is 10 yuan.
     */
    public Integer amount;
}
