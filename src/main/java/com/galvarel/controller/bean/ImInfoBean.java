/*
 * Read-only chat details: an int flag and two link strings, all filled from outside the class.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ImInfoBean implements Serializable {
    /**
     * An int rather than a boolean; no values are defined here, so callers test it against
     * explicit numbers.
     */
    private int hasIM;
    private String imChatUrl;
    private String productChooseUrl;

    public int getHasIM() {
        return hasIM;
    }

    public String getImChatUrl() {
        return imChatUrl;
    }

    public String getProductChooseUrl() {
        return productChooseUrl;
    }
}
