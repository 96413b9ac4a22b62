/*
 * Holds one live url with a getter only; nothing in the class assigns it.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class BaijiayunLiveUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
