/*
 * Holds one boolean open flag that is false until set, and because the field is package-private,
 * same-package code can change it without the setter.
 */
package com.galvarel.controller.bean;

/**
 * 问库开放状态
 */

public class QuestionOpenStatusBean {
    boolean openStatus;

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }
}
