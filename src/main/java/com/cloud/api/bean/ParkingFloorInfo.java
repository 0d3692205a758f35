/*
 * A parking floor with its picture, id, name and berth list. Only the check flag can be changed
 * after the bean is read.
 */
package com.cloud.api.bean;

import java.util.List;

/**
 * A floor of a parking with its spaces.
 */
public class ParkingFloorInfo extends BaseBean {
    private String floorPicURL;
    private Long floorId;
    private String floorName;
    /**
     * The list comes from the answer as it is and may be null when the answer has no berths.
     */
    private List<Berth> berths;
    /**
     * A flag the screen sets; it starts false.
     */
    private boolean check;

    public String getFloorPicURL() {
        return floorPicURL;
    }

    public Long getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public List<Berth> getBerths() {
        return berths;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
