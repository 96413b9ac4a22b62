/*
 * Read-only account id and url; the class has no setters.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class EditPersionBean implements Serializable {
    private int accountId;
    private String url;

    public int getAccountId() {
        return accountId;
    }

    public String getUrl() {
        return url;
    }
}
