package com.cloud.api.bean;

/**
 * Answer of registering a berth by its number.
 */
public class ParkInResult extends BaseBean {
}
