package com.hikvision.park.common.external.payment;

import java.util.List;

/**
 * Paying several parking bills at once.
 */
public class PayParams extends PayInfo {
    public List<String> methods;
    /**
     * cost and billCount are primitives, so they read 0 when unset.
     */
    public int cost;
    public int billCount;
    public String orderNo;
}
