/*
 * Read-only code and name of a bought product; the class declares no setters.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class BoughtProductBean implements Serializable {
    private String productCode;
    private String productName;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }
}
