/*
 * A plate offered for paying a bill. Its chooseable flag can be changed locally through
 * setChooseable.
 */
package com.cloud.api.bean;

/**
 * A plate whose bill can be paid here.
 */
public class ChargePlateInfo extends BaseBean {
    private boolean chooseable;
    private String plateNo;
    /**
     * Primitive int: a missing key gives 0.
     */
    private int plateColor;

    public boolean isChooseable() {
        return chooseable;
    }

    public void setChooseable(boolean chooseable) {
        this.chooseable = chooseable;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public int getPlateColor() {
        return plateColor;
    }
}
