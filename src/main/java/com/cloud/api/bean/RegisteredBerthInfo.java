/*
 * The berth the user registered, with its status, affordability, preset amount and ids, read-only
 * as the server sends them.
 */
package com.cloud.api.bean;

/**
 * The berth the user registered and its bill.
 */
public class RegisteredBerthInfo extends BaseBean {
    private Integer registerStatus;
    private Integer isAffordable;
    private Integer presetAmount;
    private String uniqueId;
    private Long parkId;
    /**
     * A Long here, while other beans in this package hold recordId as Integer or int.
     */
    private Long recordId;

    public Integer getRegisterStatus() {
        return registerStatus;
    }

    public Integer getIsAffordable() {
        return isAffordable;
    }

    public Integer getPresetAmount() {
        return presetAmount;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getParkId() {
        return parkId;
    }

    public Long getRecordId() {
        return recordId;
    }
}
