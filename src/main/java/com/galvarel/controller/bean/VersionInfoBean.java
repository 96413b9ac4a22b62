/*
 * Version data from getVersionInfo: an int code, a name, a download link, a remark, and
 * strongUpdate as an int rather than a boolean, so its meaning rests on the int value.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class VersionInfoBean implements Serializable {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String remark;
    private int strongUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getStrongUpdate() {
        return strongUpdate;
    }
}
