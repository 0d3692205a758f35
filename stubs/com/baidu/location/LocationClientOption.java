// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served by a
// registry).
package com.baidu.location;

public class LocationClientOption {
    private String coorType = "bd09ll";
    private int scanSpan;
    private boolean needAddress = true;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Below 1000 ms the client locates once per start or request; from 1000 ms on, repeatedly. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /**
     * This stub ignores the setting; in the Baidu SDK it allows GPS positioning.
     */
    public void setOpenGps(boolean openGps) {
    }
}
