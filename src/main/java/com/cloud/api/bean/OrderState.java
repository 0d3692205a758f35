/*
 * Holds an order's state: a numeric orderState, an unlockable flag and explanatory text, all boxed
 * so each stays null when not set, with plain getters and setters and no logic.
 */
package com.cloud.api.bean;

public class OrderState extends BaseBean {
    private String explain;
    private Integer orderState;
    private Integer unlockable;

    public String getExplain() {
        return explain;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public Integer getUnlockable() {
        return unlockable;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setUnlockable(Integer unlockable) {
        this.unlockable = unlockable;
    }
}
