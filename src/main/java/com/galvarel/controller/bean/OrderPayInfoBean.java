/*
 * Holds a record code, a product name and a price for one payment, all read-only, with the price
 * held as a double.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class OrderPayInfoBean implements Serializable {
    private String recordCode;
    private String productName;
    private double price;

    public String getRecordCode() {
        return recordCode;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }
}
