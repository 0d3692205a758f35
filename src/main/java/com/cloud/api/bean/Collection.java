package com.cloud.api.bean;

/**
 * A parking the user saved: the parking with the collection's id, and whether the parking has
 * been deleted since.
 */
public class Collection extends ParkingInfo {
    private Integer collectionId;
    /**
     * delete reads false when the answer omits it.
     */
    private boolean delete;

    public Integer getCollectionId() {
        return collectionId;
    }

    public boolean isDelete() {
        return delete;
    }
}
