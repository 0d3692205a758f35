/*
 * One answer from the update check, filled by Gson from JSON or through the setters, so it can
 * also be built locally. Most fields are text; needUpdate and isForce are primitives and so are
 * never null.
 */
package com.cloud.api.bean;

/**
 * A new app version as the update server describes it.
 */
public class AppUpdateInfo extends BaseBean {
    /**
     * Primitive: false when the answer has no such key.
     */
    private boolean needUpdate;
    private String apkSize;
    /**
     * Text, not a number. Compared as strings, "10" sorts before "9", so numeric comparison needs
     * parsing first.
     */
    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String apkMd5;
    private String updateLog;
    private String apkName;
    /**
     * Primitive int: a missing key reads as 0, not null.
     */
    private int isForce;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
