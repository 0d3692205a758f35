/*
 * The people a lock is shared with, plus the end date and the share limit, read by Gson.
 */
package com.cloud.api.bean;

import java.util.List;

/**
 * Who a lock is shared with, until when.
 */
public class HikLockBeneficiaryShareInfo extends BaseBean {
    private List<HikLockBeneficiary> list;
    private String endValidDate;
    /**
     * Boxed: null when absent.
     */
    private Integer shareLimit;

    public List<HikLockBeneficiary> getList() {
        return list;
    }

    public String getEndValidDate() {
        return endValidDate;
    }

    public Integer getShareLimit() {
        return shareLimit;
    }
}
