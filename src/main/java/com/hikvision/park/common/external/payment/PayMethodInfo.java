package com.hikvision.park.common.external.payment;

import java.util.List;

/**
 * The pay methods a park accepts (1 Alipay, 2 WeChat, 3 balance) and the user's balance in fen.
 */
public class PayMethodInfo {

    private List<Integer> payMethods;

    private int balance;

    public List<Integer> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<Integer> payMethods) {
        this.payMethods = payMethods;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * True for a null or empty list, whatever the balance.
     */
    public boolean isEmpty() {
        return payMethods == null || payMethods.isEmpty();
    }
}
