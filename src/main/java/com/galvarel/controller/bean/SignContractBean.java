/*
 * An order id and a contract link, answered by BizController.signContract; both are read-only.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class SignContractBean implements Serializable {
    private long orderId;
    private String contractUrl;

    public long getOrderId() {
        return orderId;
    }

    public String getContractUrl() {
        return contractUrl;
    }
}
