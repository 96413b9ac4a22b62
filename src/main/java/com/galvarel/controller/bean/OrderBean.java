/*
 * Read-only record of one order: id, order code, product name, cover link, sale price, amount paid
 * and creation time.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private long id;
    private String ordCode;
    private String productName;
    private String clientCoverUrl;
    /**
     * productSalePrice and payMoney are separate doubles that nothing here relates, and doubles
     * hold decimals such as 0.1 only approximately.
     */
    private double productSalePrice;
    private double payMoney;
    /**
     * A raw string that is not parsed here.
     */
    private String createTime;

    public long getId() {
        return id;
    }

    public String getOrdCode() {
        return ordCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getClientCoverUrl() {
        return clientCoverUrl;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getCreateTime() {
        return createTime;
    }
}
