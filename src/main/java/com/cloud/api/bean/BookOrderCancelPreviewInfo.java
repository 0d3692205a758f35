package com.cloud.api.bean;

/**
 * What cancelling a booking would refund.
 */
public class BookOrderCancelPreviewInfo extends BaseBean {
}
