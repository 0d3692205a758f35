package com.cloud.api.bean;

/**
 * A person the lock is shared with.
 */
public class HikLockBeneficiary extends BaseBean {
    /**
     * beneficiaryId is boxed and null when the answer omits it.
     */
    private Integer beneficiaryId;
    private String beneficiaryName;

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }
}
