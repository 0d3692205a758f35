package com.hikvision.park.common.external.payment;

import java.util.List;

/**
 * Paying several parking bills at once.
 */
public class PayParams extends PayInfo {
    /**
     * Bills settled together by this one payment, listed by id.
     */
    public List<String> arrearsIds;
    public int cost;
    public int busiType;
    public String couponCode;
}
