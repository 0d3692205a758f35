package com.cloud.api.bean;

/**
 * A plate's deduction settings.
 */
public class PlateDeductionInfo extends BaseBean {
}
