/*
 * Carries two MessageBean lists, messageList and recordList, filled separately; either may be
 * null, so callers check the one they read.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class MessagePageBean implements Serializable {
    private List<MessageBean> messageList;
    private List<MessageBean> recordList;

    public List<MessageBean> getMessageList() {
        return messageList;
    }

    public List<MessageBean> getRecordList() {
        return recordList;
    }
}
