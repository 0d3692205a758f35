/*
 * One city read by Gson, with a first letter and header id for an alphabetical index.
 */
package com.cloud.api.bean;

/**
 * A city with its first letter for the index.
 */
public class CityInfo extends BaseBean {
    private String cityName;
    private String firstLetter;
    /**
     * Not only read from JSON: setHeaderId and setFirstLetter let a caller assign these after
     * loading. headerId stays 0 until it is set.
     */
    private int headerId;

    public String getCityName() {
        return cityName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }
}
