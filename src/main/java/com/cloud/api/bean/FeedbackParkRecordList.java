package com.cloud.api.bean;

/**
 * Parking records to give feedback on.
 */
public class FeedbackParkRecordList<T> extends BaseBean {
}
