package com.hikvision.park.common.external.payment;

/**
 * Paying a parking record before leaving.
 */
public class PrepayInfo extends PayInfo {
    /**
     * Boxed: null means no record given.
     */
    public Integer recordId;
}
