package com.cloud.api.bean;

/**
 * Whether an account is registered.
 */
public class RegisteredState extends BaseBean {
}
