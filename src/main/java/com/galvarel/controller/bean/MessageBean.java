/*
 * Holds one notification message: ids, title and content, several int codes, business ids, a
 * redirect link and two time strings. Only messageId and readState have setters, so a caller can
 * change the read state locally after the bean is filled.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private long id;
    /**
     * Separate from id. Both are longs that read 0 when unmapped, so a 0 cannot tell a missing id
     * from a real zero.
     */
    private long messageId;
    private String title;
    private String content;
    /**
     * contentType, bussinessType, notify_module, platform, readState and transferState are int
     * codes whose values this class neither defines nor checks.
     */
    private int contentType;
    private int bussinessType;
    private int notify_module;
    private int platform;
    private int readState;
    private int transferState;
    /**
     * bizId is a String while teachPlanId is a long, so the two ids are compared in different
     * ways.
     */
    private String bizId;
    private String bizName;
    private String redirectUrl;
    private long teachPlanId;
    /**
     * Both times are raw strings that are not parsed here.
     */
    private String createTime;
    private String updateTime;

    public long getId() {
        return id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getBussinessType() {
        return bussinessType;
    }

    public int getNotify_module() {
        return notify_module;
    }

    public int getPlatform() {
        return platform;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getTransferState() {
        return transferState;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
