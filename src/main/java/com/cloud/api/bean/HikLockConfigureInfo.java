package com.cloud.api.bean;

/**
 * The share settings of a lock.
 */
public class HikLockConfigureInfo extends BaseBean {
}
