/*
 * Mutable pair holding a numeric selection mode, 0 when unset, and a URL string, null when unset.
 */
package com.galvarel.controller.bean;

public class ExerciseModeBean {
    private int selectMode;
    private String url;

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
