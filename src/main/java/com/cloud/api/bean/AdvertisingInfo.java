/*
 * One advertisement read by Gson, whose field names must match the JSON keys; a missing key leaves
 * its field null.
 */
package com.cloud.api.bean;

/**
 * An advertisement on the home page.
 */
public class AdvertisingInfo extends BaseBean {
    private String advertUrl;
    private String advertTitle;
    private String picUrl;

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
