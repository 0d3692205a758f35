package com.cloud.api.bean;

/**
 * A bargain of the user.
 */
public class BargainInfo extends BaseBean {
}
