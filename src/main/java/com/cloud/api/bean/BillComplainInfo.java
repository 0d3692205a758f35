/*
 * One bill complaint with its parking period and any reply, read by Gson; the times stay unparsed
 * strings.
 */
package com.cloud.api.bean;

/**
 * A complaint about a bill.
 */
public class BillComplainInfo extends BaseBean {
    private String complainContent;
    /**
     * Raw boxed code, null when missing.
     */
    private Integer complainType;
    private String parkStartTime;
    private String parkEndTime;
    /**
     * Null when the answer has no reply.
     */
    private String replyContent;

    public String getComplainContent() {
        return complainContent;
    }

    public Integer getComplainType() {
        return complainType;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getParkEndTime() {
        return parkEndTime;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
