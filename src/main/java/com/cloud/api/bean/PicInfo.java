/*
 * Describes one picture that may come from a local File, a URL or a resource id, with a hint text
 * and an optional picture id. hasFile, hasUrl and hasPics report which source is set. Most setters
 * return this, so calls can be chained.
 */
package com.cloud.api.bean;

import android.text.TextUtils;

import java.io.File;

public class PicInfo extends BaseBean{
    public static final int TYPE_FILE_ONLY = 0;
    public static final int TYPE_NOT_ADDED = 1;
    public static final int TYPE_FROM_URL = 2;

    private File file;
    private String pictureId;
    private String pictureUrl;
    /**
     * Stays 0 unless the three-argument constructor or setPictureResId sets it.
     */
    private int pictureResId;
    private String hint;
    @Deprecated
    private int picType;

    public PicInfo() {

    }

    public PicInfo(String pictureUrl, String hint) {
        this.pictureUrl = pictureUrl;
        this.hint = hint;
    }

    public PicInfo(String pictureUrl, String hint, int pictureResId) {
        this.pictureUrl = pictureUrl;
        this.hint = hint;
        this.pictureResId = pictureResId;
    }

    public File getFile() {
        return file;
    }

    public String getHint() {
        return hint;
    }


    public String getPictureId() {
        return pictureId;
    }

    public int getPictureResId() {
        return pictureResId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Deprecated
    public int getType() {
        return picType;
    }

    public boolean hasFile() {
        return getFile() != null;
    }

    public boolean hasPics() {
        // True when either source is present: with file null and pictureUrl null it gives false,
        // while a file alone gives true.
        return hasFile() || hasUrl();
    }

    public boolean hasUrl() {
        // TextUtils.isEmpty treats both null and a zero-length string as no URL.
        return !TextUtils.isEmpty(getPictureUrl());
    }

    public PicInfo setFile(File file) {
        this.file = file;
        return this;
    }

    public PicInfo setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public PicInfo setPictureId(String picId) {
        this.pictureId = picId;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be used inside a chained call.
     */
    public void setPictureResId(int pictureResId) {
        this.pictureResId = pictureResId;
    }

    public PicInfo setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out hint and pictureResId.
        return "PicInfo{" +
                "pictureId='" + pictureId + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", file=" + file +
                ", picType=" + picType +
                '}';
    }

}
