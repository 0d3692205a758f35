package com.cloud.api.bean;

/**
 * Answer of registering a berth by location.
 */
public class BerthState extends BaseBean {
}
