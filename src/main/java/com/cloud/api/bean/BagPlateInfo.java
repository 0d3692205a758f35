package com.cloud.api.bean;

/**
 * A plate that can be added to a package order.
 */
public class BagPlateInfo extends BaseBean {
}
