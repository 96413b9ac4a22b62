package com.galvarel.controller.bean;

import java.io.Serializable;

public class UploadResultBean implements Serializable {
    private Long id;
    private String fullPath;

    public Long getId() {
        return id;
    }

    public String getFullPath() {
        return fullPath;
    }
}
