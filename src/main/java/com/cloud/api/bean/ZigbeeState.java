package com.cloud.api.bean;

/**
 * The state of a zigbee lock.
 */
public class ZigbeeState extends BaseBean {
}
