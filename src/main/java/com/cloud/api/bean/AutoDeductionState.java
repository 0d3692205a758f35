package com.cloud.api.bean;

/**
 * Answer of a change of a plate's automatic deduction.
 */
public class AutoDeductionState extends BaseBean {
}
