/*
 * Wraps a list of BoughtProductBean entries under payList; the list is null until set.
 */
package com.galvarel.controller.bean;

import java.util.List;

public class BoughtProductListBean {

    private List<BoughtProductBean> payList;

    public List<BoughtProductBean> getPayList() {
        return payList;
    }

    public void setPayList(List<BoughtProductBean> payList) {
        this.payList = payList;
    }

}
