/*
 * The share code of a lock, its QR code value and the end of validity, all as strings read by
 * Gson.
 */
package com.cloud.api.bean;

/**
 * The code that shares a lock.
 */
public class HikLockShareCodeInfo extends BaseBean {
    private String shareCode;
    private String qrCode;
    private String effectiveEndDate;

    public String getShareCode() {
        return shareCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }
}
