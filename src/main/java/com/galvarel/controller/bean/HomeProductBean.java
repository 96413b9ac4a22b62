/*
 * Read-only summary of one product: id, name, cover link and standard price. No constructor or
 * setter writes these fields, so an unmapped id reads 0 and an unmapped price 0.0.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class HomeProductBean implements Serializable {
    private long id;
    private String name;
    private String appCoverUrl;
    /**
     * A binary double, so decimal prices such as 19.9 are held only approximately; round before
     * display or comparison.
     */
    private double standardPrice;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public double getStandardPrice() {
        return standardPrice;
    }
}
