/*
 * Holds a live code string and its sign value, each with a plain getter and setter.
 */
package com.galvarel.controller.bean;

public class BJYLiveCodeBean {
    private String liveCode;
    private String sign;

    public String getLiveCode() {
        return liveCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
