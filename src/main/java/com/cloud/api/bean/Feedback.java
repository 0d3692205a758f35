/*
 * One feedback entry with its time and reply, filled by Gson. recordId is a boxed Long and stays
 * null when absent.
 */
package com.cloud.api.bean;

/**
 * A feedback of the user.
 */
public class Feedback extends BaseBean {
    private Long recordId;
    private String content;
    private String createTime;
    private String replyContent;

    public Long getRecordId() {
        return recordId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
