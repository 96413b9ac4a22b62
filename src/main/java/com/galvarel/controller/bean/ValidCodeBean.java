/*
 * A phone number and a validation code, both read-only strings.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ValidCodeBean implements Serializable {
    private String phone;
    private String validCode;

    public String getPhone() {
        return phone;
    }

    public String getValidCode() {
        return validCode;
    }
}
