package com.cloud.api.bean;

/**
 * How much of the balance can be withdrawn.
 */
public class WithdrawableAmountInfo extends BaseBean {
    /**
     * Boxed, so it may be null; unbox only after a check.
     */
    private Integer withdrawableAmount;
    private String explain;

    public Integer getWithdrawableAmount() {
        return withdrawableAmount;
    }

    public String getExplain() {
        return explain;
    }
}
