/*
 * Plain holder for one tenant's settings, as listed in the field comments, plus originOrgType.
 * Every field is set and read through simple accessors, and toString gives a one-line dump of all
 * eight fields.
 */
package com.galvarel.controller.bean;

/**
 * 租户信息
 */
public class TenantInfoBean {
    /**
     * 租户Id
     */
    private long id;
    /**
     * 租户名称
     */
    private String name;
    /**
     * 公众号名称
     */
    private String wechatPlatformName;
    /**
     * 服务状态
     */
    private int serveStatus;
    /**
     * 服务类型
     */
    private int serveType;
    /**
     * 引导语
     */
    private String guideContent;
    /**
     * 二维码链接
     */
    private String codeUrl;
    /**
     * The only field without a description. It is an int code whose values are not defined here,
     * and it reads 0 when unset.
     */
    private int originOrgType;

    public int getOriginOrgType() {
        return originOrgType;
    }

    public void setOriginOrgType(int originOrgType) {
        this.originOrgType = originOrgType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWechatPlatformName() {
        return wechatPlatformName;
    }

    public void setWechatPlatformName(String wechatPlatformName) {
        this.wechatPlatformName = wechatPlatformName;
    }

    public int getServeStatus() {
        return serveStatus;
    }

    public void setServeStatus(int serveStatus) {
        this.serveStatus = serveStatus;
    }

    public int getServeType() {
        return serveType;
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    @Override
    public String toString() {
        // Lists originOrgType first even though it is declared last. It also wraps the int fields
        // serveStatus and serveType in quotes like strings, so a serveStatus of 1 prints as
        // serveStatus='1'. Null strings print as 'null'.
        return "TenantInfoBean{" +
                "originOrgType=" + originOrgType +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", wechatPlatformName='" + wechatPlatformName + '\'' +
                ", serveStatus='" + serveStatus + '\'' +
                ", serveType='" + serveType + '\'' +
                ", guideContent='" + guideContent + '\'' +
                ", codeUrl='" + codeUrl + '\'' +
                '}';
    }
}
