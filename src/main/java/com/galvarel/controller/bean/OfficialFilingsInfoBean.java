/*
 * Carries two strings, a customer service number and a record number, each with a plain getter and
 * setter.
 */
package com.galvarel.controller.bean;

/**
 * {"customerServiceNumber":"","recordNumber":""}
 */

public class OfficialFilingsInfoBean {
    /**
     * The field names match the keys in the sample JSON shown in the class comment.
     */
    private String customerServiceNumber;
    private String recordNumber;

    public String getCustomerServiceNumber() {
        return customerServiceNumber;
    }

    public void setCustomerServiceNumber(String customerServiceNumber) {
        this.customerServiceNumber = customerServiceNumber;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }
}
