/*
 * Tracks one image upload. The constructor takes the path, and url, fileId and fileUrl are written
 * later through setters; fields not yet set stay null.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ImageUploadBean implements Serializable {
    private String path;
    private String url;
    /**
     * Has a setter but no getter, so its value can be written here but not read back through this
     * class.
     */
    private String fileId;
    private String fileUrl;

    public ImageUploadBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
