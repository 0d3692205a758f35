/*
 * One payment of a bill, filled by Gson; payMoney and payType are boxed and can be null.
 */
package com.cloud.api.bean;

/**
 * One payment of a parking bill.
 */
public class BillPayRecordInfo extends BaseBean {
    private String payTime;
    private Integer payMoney;
    private Integer payType;

    public String getPayTime() {
        return payTime;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public Integer getPayType() {
        return payType;
    }
}
