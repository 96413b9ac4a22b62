/*
 * Wraps a list of free-trial records that has no setter or constructor, so it stays null until
 * reflection or deserialization fills it.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class FreeTrialListBean implements Serializable {
    private List<FreeTrialBean> recordList;

    public List<FreeTrialBean> getRecordList() {
        return recordList;
    }
}
