/*
 * An unread count and the latest date as a string, answered by both getUnReadInfo and
 * getUnReadMsgCount.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class UnReadCountBean implements Serializable {
    private int unReadCount;
    private String latestDate;

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getLatestDate() {
        return latestDate;
    }
}
