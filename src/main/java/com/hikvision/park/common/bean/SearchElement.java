/*
 * Plain Serializable bean of four text fields, set and read through getters and setters with no
 * checks, so an instance can be put in an Intent or Bundle as it is.
 */
package com.hikvision.park.common.bean;

import java.io.Serializable;

/**
 * A searched place: its name, address and position (longitude and latitude as text).
 */
public class SearchElement implements Serializable {

    /**
     * An explicit version keeps a stored or passed instance readable after compatible changes,
     * such as added fields, as long as this number stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String address;
    /**
     * Position is kept as text; nothing here parses or checks it, so a caller that needs numbers
     * must parse it and handle null or bad text.
     */
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
