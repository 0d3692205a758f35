/*
 * A plate of the user: number, colour and id can be set, while the two deduction states are only
 * read from the server.
 */
package com.cloud.api.bean;

/**
 * A plate of the user.
 */
public class PlateInfo extends BaseBean {
    private Integer plateId;
    private String plateNo;
    private Integer plateColor;
    private Integer plateDeductionState;
    private Integer balanceDeductionState;

    /**
     * Kept without arguments so the bean can also be created empty and filled field by field.
     */
    public PlateInfo() {
    }

    /**
     * Builds a plate from number and colour alone; the id and both deduction states stay null
     * until set or read.
     */
    public PlateInfo(String plateNo, Integer plateColor) {
        this.plateNo = plateNo;
        this.plateColor = plateColor;
    }

    public Integer getPlateId() {
        return plateId;
    }

    public void setPlateId(Integer plateId) {
        this.plateId = plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public Integer getPlateDeductionState() {
        return plateDeductionState;
    }

    public Integer getBalanceDeductionState() {
        return balanceDeductionState;
    }
}
