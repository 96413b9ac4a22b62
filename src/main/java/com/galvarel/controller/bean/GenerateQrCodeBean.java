/*
 * Carries two read-only strings, url and pictureUrl, which stay null unless mapped in by
 * reflection or deserialization.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class GenerateQrCodeBean implements Serializable {
    private String url;
    private String pictureUrl;

    public String getUrl() {
        return url;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
