package com.cloud.api.bean;

/**
 * The order in which payment ways are used.
 */
public class DeductionSortInfo extends BaseBean {
}
