package com.cloud.api.bean;

/**
 * Which space types a parking offers for booking or packages.
 */
public class ParkingBookOrBagCapacity extends BaseBean {
}
