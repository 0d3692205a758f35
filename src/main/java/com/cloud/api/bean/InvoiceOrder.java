/*
 * Holds the fields shared by every invoiceable order, plus two flags the screen sets: whether the
 * row is selected and whether it may be selected. Each subclass says which record it is through
 * getRecordId and getRecordNo.
 */
package com.cloud.api.bean;

/**
 * An order an invoice can be asked for; each kind says which record it is.
 */
public abstract class InvoiceOrder extends BaseBean {
    private String groupIdStr;
    private String merchantId;
    private Integer invoiceAmount;
    private String parkingName;
    private String plateNo;
    private String totalDeductMoneyStr;
    /**
     * Selection state kept on the bean itself; it starts false and only setChoose changes it.
     */
    private boolean choose;
    /**
     * Starts true, so an order can be selected until setEnable(false) is called.
     */
    private boolean enable = true;

    /**
     * Each subclass supplies its own id and number; InvoiceMerchantCouponOrder returns its orderNo
     * as the number.
     */
    public abstract int getRecordId();

    public abstract String getRecordNo();

    public String getGroupIdStr() {
        return groupIdStr;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getTotalDeductMoneyStr() {
        return totalDeductMoneyStr;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
