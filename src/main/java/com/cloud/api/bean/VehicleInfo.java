/*
 * A plate together with its owner's certification details and audit result; it inherits the plate
 * number, colour, id and deduction states from PlateInfo.
 */
package com.cloud.api.bean;

/**
 * A plate with its owner's certification.
 */
public class VehicleInfo extends PlateInfo {
    private String idCardNum;
    private String name;
    /**
     * This phone belongs to the certification and is separate from UserInfo's phone field.
     */
    private String phone;
    private String drivingLicenseFrontUrl;
    private String drivingLicenseBackUrl;
    private String carHeadUrl;
    /**
     * Held as text and number as the server sends them, read-only.
     */
    private Integer auditStatus;
    private String auditExplain;

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDrivingLicenseFrontUrl() {
        return drivingLicenseFrontUrl;
    }

    public String getDrivingLicenseBackUrl() {
        return drivingLicenseBackUrl;
    }

    public String getCarHeadUrl() {
        return carHeadUrl;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public String getAuditExplain() {
        return auditExplain;
    }
}
