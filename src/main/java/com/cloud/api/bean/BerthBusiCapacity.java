package com.cloud.api.bean;

/**
 * Which business a parking's spaces support.
 */
public class BerthBusiCapacity extends BaseBean {
    /**
     * Primitive, so an omitted value reads as 0.
     */
    private int lockCapacity;

    public int getLockCapacity() {
        return lockCapacity;
    }
}
