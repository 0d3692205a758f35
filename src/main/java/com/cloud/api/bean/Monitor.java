package com.cloud.api.bean;

/**
 * A camera of a parking.
 */
public class Monitor extends BaseBean {
}
