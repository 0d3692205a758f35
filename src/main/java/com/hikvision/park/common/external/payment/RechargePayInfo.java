package com.hikvision.park.common.external.payment;

/**
 * A card recharge for a plate at a park.
 */
public class RechargePayInfo extends PayInfo {
    public Long parkId;
    public String plateNo;
    /**
     * plateColor and the other boxed fields read null until set.
     */
    public Integer plateColor;
    public Integer amount;
    public Integer cardId;
    public String remark;
}
