/*
 * Read-only description of one class card: ids, names, several int codes, image links, text
 * fields, a price, a user count and an external product name and type. No constructor or setter
 * writes any field, so values arrive only through reflection or deserialization, and unmapped
 * numbers read 0.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class MyClassBean implements Serializable {
    private long productId;
    private String productName;
    private String productLabel;
    /**
     * productOriginType, type, cssType, hotState and isAudition are int codes whose values this
     * class neither defines nor checks.
     */
    private int productOriginType;
    private long teachPlanId;
    private String teachPlanName;
    private int type;
    private int cssType;
    private int hotState;
    private int isAudition;
    /**
     * img and imgUrl are two separate strings, and nothing here says which one is set or which is
     * preferred.
     */
    private String img;
    private String imgUrl;
    private String classDetail;
    private String pointMsg;
    /**
     * A double, so decimal prices are stored approximately; round before display.
     */
    private double standardPrice;
    private int userCount;
    private String externalProductName;
    /**
     * A String, unlike the int type codes above.
     */
    private String externalProductType;

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public int getProductOriginType() {
        return productOriginType;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public String getTeachPlanName() {
        return teachPlanName;
    }

    public int getType() {
        return type;
    }

    public int getCssType() {
        return cssType;
    }

    public int getHotState() {
        return hotState;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getClassDetail() {
        return classDetail;
    }

    public String getPointMsg() {
        return pointMsg;
    }

    public double getStandardPrice() {
        return standardPrice;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getExternalProductName() {
        return externalProductName;
    }

    public String getExternalProductType() {
        return externalProductType;
    }
}
