/*
 * Holds a payment capacity string and a balance; the int balance is bound to the wire key "amount"
 * and reads 0 when unset.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class PaymentCapacity extends BaseBean {
    @SerializedName("amount")
    private int balance;
    private String capacity;

    public int getBalance() {
        return balance;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
