/*
 * Result of BizController.upload: an id, a full path and a key; id is a boxed Long, so unlike the
 * primitive ids elsewhere it can be null.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class UploadResultBean implements Serializable {
    private Long id;
    private String fullPath;
    private String key;

    public Long getId() {
        return id;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getKey() {
        return key;
    }
}
