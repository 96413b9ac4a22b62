/*
 * Read-only wrapper around a list of FeedBackRecordBean entries, which is null until filled
 * because the field has no initializer.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackRecordListBean implements Serializable {
    private List<FeedBackRecordBean> recordList;

    public List<FeedBackRecordBean> getRecordList() {
        return recordList;
    }
}
