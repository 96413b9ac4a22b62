/*
 * Serializable holder for a name, a sale price, an order code, a record code, a receiving teacher
 * and an int type, each set and read through plain accessors.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class SubmitBean implements Serializable {
    private String name;
    /**
     * Stored as a double, so decimal prices such as 0.1 are kept only approximately; round or
     * format before showing or comparing them.
     */
    private double productSalePrice;
    private String ordCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public String getOrdCode() {
        return ordCode;
    }

    public void setOrdCode(String ordCode) {
        this.ordCode = ordCode;
    }

    public String getReceiverTeacher() {
        return receiverTeacher;
    }

    public void setReceiverTeacher(String receiverTeacher) {
        this.receiverTeacher = receiverTeacher;
    }

    public String getOrdRecordCode() {
        return ordRecordCode;
    }

    public void setOrdRecordCode(String ordRecordCode) {
        this.ordRecordCode = ordRecordCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String receiverTeacher;
    private String ordRecordCode;
    private int type;
}
