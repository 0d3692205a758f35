package com.cloud.api.bean;

/**
 * The recharge packages of the balance.
 */
public class BalanceRechargeInfo extends BaseBean {
}
