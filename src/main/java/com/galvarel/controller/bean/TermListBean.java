/*
 * Two TermBean lists answered together by getTermLists; either is null until filled.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class TermListBean implements Serializable {
    private List<TermBean> termList;
    private List<TermBean> progressList;

    public List<TermBean> getTermList() {
        return termList;
    }

    public List<TermBean> getProgressList() {
        return progressList;
    }
}
