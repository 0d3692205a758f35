package com.cloud.api.bean;

/**
 * Which features the server enables for the app (1 = on).
 */
public class AppConfigInfo extends BaseBean {
    /**
     * Boxed, so an omitted flag is null rather than 0. Callers must handle null before unboxing.
     */
    private Integer balanceEnable;
    private Integer ICBCEnable;
    private Integer deductionEnable;

    public Integer getBalanceEnable() {
        return balanceEnable;
    }

    public Integer getICBCEnable() {
        return ICBCEnable;
    }

    public Integer getDeductionEnable() {
        return deductionEnable;
    }
}
