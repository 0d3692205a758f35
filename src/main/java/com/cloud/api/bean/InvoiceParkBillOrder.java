/*
 * Holds one parking bill as an invoice order: a plain mutable record of times, ids and a
 * virtual-plate flag, read through getters and written through setters. It overrides getRecordId
 * and getRecordNo, so code that works through the parent InvoiceOrder type reads this record's
 * recordId and uniqueId.
 */
package com.cloud.api.bean;

public class InvoiceParkBillOrder extends InvoiceOrder {
    private String parkEndTime;
    private String parkPeriodTime;
    private String parkStartMonth;
    private String parkStartTime;
    private String purchaseTime;
    private Integer recordId;
    /**
     * Read only through getRecordNo; the class has no setter for it.
     */
    private String uniqueId;
    /**
     * Boxed Integer that stays null until setVirtualPlate is called.
     */
    private Integer virtualPlate;

    public String getParkEndTime() {
        return parkEndTime;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public String getParkStartMonth() {
        return parkStartMonth;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public int getRecordId() {
        return recordId;
    }

    @Override
    public String getRecordNo() {
        return uniqueId;
    }

    public Integer getVirtualPlate() {
        return virtualPlate;
    }

    public void setParkEndTime(String parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    public void setParkStartMonth(String parkStartMonth) {
        this.parkStartMonth = parkStartMonth;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public void setVirtualPlate(Integer virtualPlate) {
        this.virtualPlate = virtualPlate;
    }
}
