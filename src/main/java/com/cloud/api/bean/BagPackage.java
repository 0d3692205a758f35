/*
 * A package offered for a parking, adding a start window and default start and end to
 * BasePackage's duration and price.
 */
package com.cloud.api.bean;

/**
 * A time package that can be bought for a parking.
 */
public class BagPackage extends BasePackage {
    private Integer pkgType;
    /**
     * The bounds and defaults arrive as strings and are returned unparsed, so callers must parse
     * them to compare times.
     */
    private String minStartTime;
    private String maxStartTime;
    private String defaultStartTime;
    private String defaultEndTime;

    public Integer getPkgType() {
        return pkgType;
    }

    public String getMinStartTime() {
        return minStartTime;
    }

    public String getMaxStartTime() {
        return maxStartTime;
    }

    public String getDefaultStartTime() {
        return defaultStartTime;
    }

    public String getDefaultEndTime() {
        return defaultEndTime;
    }
}
