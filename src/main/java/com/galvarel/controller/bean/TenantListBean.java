/*
 * Holds one tenant of an account: id, name, person id, a show flag and six detail fields. The two
 * update methods overwrite exactly those six detail fields, either from a TenantInfoBean or from
 * another TenantListBean, and leave id, name, personId and showState alone. UserInfoBean carries a
 * list of these.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class TenantListBean implements Serializable {
    private long id;
    private String name;
    private long personId;
    private boolean showState;
    private String wechatPlatformName;
    private int serveStatus;
    private int serveType;
    private String guideContent;
    private String codeUrl;
    private int originOrgType;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPersonId() {
        return personId;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public String getWechatPlatformName() {
        return wechatPlatformName;
    }

    public int getServeStatus() {
        return serveStatus;
    }

    public int getServeType() {
        return serveType;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public int getOriginOrgType() {
        return originOrgType;
    }

    /**
     * Takes the tenant details that are fetched apart from the tenant list.
     */
    public void inflateByTenantInfoBean(TenantInfoBean info) {
        // A null info throws NullPointerException here, before any field changes; a null getter
        // result is copied as null.
        wechatPlatformName = info.getWechatPlatformName();
        serveStatus = info.getServeStatus();
        serveType = info.getServeType();
        guideContent = info.getGuideContent();
        codeUrl = info.getCodeUrl();
        originOrgType = info.getOriginOrgType();
    }

    /**
     * Takes the same details from the copy of this tenant kept with the stored account.
     */
    public void updateByCache(TenantListBean cache) {
        // Copies field by field, so this object and cache remain two objects; a null cache throws
        // NullPointerException at this first line.
        wechatPlatformName = cache.getWechatPlatformName();
        serveStatus = cache.getServeStatus();
        serveType = cache.getServeType();
        guideContent = cache.getGuideContent();
        codeUrl = cache.getCodeUrl();
        originOrgType = cache.getOriginOrgType();
    }
}
