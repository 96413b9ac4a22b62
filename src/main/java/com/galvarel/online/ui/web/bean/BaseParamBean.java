/*
 * Holds the parameters every UrlHandler reads: url, share flag, title and description;
 * Serializable, with the description defaulted when empty.
 */
package com.galvarel.online.ui.web.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseParamBean implements Serializable {

    /**
     * Applied only in the constructor; setDescription can still store an empty or null value.
     */
    private final String defaultDesc = "这个话题好有意思啊，你不来看看吗？";

    private String url;
    /**
     * Written into share urls as an integer, unless the url already contains isShare=.
     */
    private int isShare;//是否要分享的标志
    private String title;// 标题
    private String description;// 描述

    public BaseParamBean(String url, int isShare, String title, String description) {
        this.url = url;
        this.isShare = isShare;
        this.title = title;
        // Example: a null or "" description becomes defaultDesc, while any non-empty text is kept
        // as given.
        this.description = TextUtils.isEmpty(description) ? defaultDesc : description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
