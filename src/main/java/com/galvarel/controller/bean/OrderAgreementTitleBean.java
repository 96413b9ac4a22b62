/*
 * Wraps a single order agreement title string, with a plain getter and setter.
 */
package com.galvarel.controller.bean;

public class OrderAgreementTitleBean {
    private String orderAgreementTitle;

    public String getOrderAgreementTitle() {
        return orderAgreementTitle;
    }

    public void setOrderAgreementTitle(String orderAgreementTitle) {
        this.orderAgreementTitle = orderAgreementTitle;
    }
}
