/*
 * A read-only preview filled by Gson before a package order is cancelled. All fields are boxed or
 * text, so absent keys stay null.
 */
package com.cloud.api.bean;

/**
 * What cancelling a package order would refund.
 */
public class BagOrderCancelPreviewInfo extends BaseBean {
    /**
     * Kept as a raw Integer; unlike BagOrderInfo's flags, it has no boolean helper.
     */
    private Integer isCancelable;
    private Integer refundableDeposit;
    private String explain;
    private String cancelTime;

    public Integer getIsCancelable() {
        return isCancelable;
    }

    public Integer getRefundableDeposit() {
        return refundableDeposit;
    }

    public String getExplain() {
        return explain;
    }

    public String getCancelTime() {
        return cancelTime;
    }
}
