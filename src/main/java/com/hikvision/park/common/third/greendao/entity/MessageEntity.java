package com.hikvision.park.common.third.greendao.entity;

import java.io.Serializable;

/**
 * A message pushed to the user, kept in the local MESSAGE table. msgTime is
 * "yyyy-MM-dd HH:mm:ss", so it sorts by time as text. content is the message text, or for some
 * types the JSON of the record it is about. readState: 0 unread, 1 read.
 */
public class MessageEntity implements Serializable {

    /**
     * Fixed so a serialized entity stays readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * null until the entity is inserted, then the row id.
     */
    private Long id;
    /**
     * A null userId is stored as NULL.
     */
    private Long userId;
    private int msgType;
    private String msgTime;
    private String title;
    private String content;
    private int readState;

    /**
     * Empty entity, to be filled through the setters.
     */
    public MessageEntity() {
    }

    /**
     * Parameters follow the column order; MessageDao.readEntity passes them in that order.
     */
    public MessageEntity(Long id, Long userId, int msgType, String msgTime, String title,
                         String content, int readState) {
        this.id = id;
        this.userId = userId;
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.title = title;
        this.content = content;
        this.readState = readState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
