/*
 * Carries order confirmation values: the product price and the paid, unpaid and current payment
 * amounts as doubles, plus record, product and order codes. Implementing Serializable lets it pass
 * through Java serialization. Every field has a plain getter and setter with no validation.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ConfirmOrderBean implements Serializable {
    private double productSalePrice;//课程实际金额
    /**
     * All amounts are double, so sums can carry binary rounding (0.1 + 0.2 gives
     * 0.30000000000000004). Round before displaying or comparing them.
     */
    private double nowPayAmount;
    private double payMoney;//已付金额
    private double noPayMoney;//未付金额
    private String recordCode;//支付码
    private String productName;
    private String ordCode;

    public double getNowPayAmount() {
        return nowPayAmount;
    }

    public void setNowPayAmount(double nowPayAmount) {
        this.nowPayAmount = nowPayAmount;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getNoPayMoney() {
        return noPayMoney;
    }

    public void setNoPayMoney(double noPayMoney) {
        this.noPayMoney = noPayMoney;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrdCode() {
        return ordCode;
    }

    public void setOrdCode(String ordCode) {
        this.ordCode = ordCode;
    }
}
