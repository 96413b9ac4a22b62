/*
 * Carries an advertisement id and template type on top of the shared link parameters;
 * AdvertisementUrlHandler reads both when building load and share urls.
 */
package com.galvarel.online.ui.web.bean;

/**
 * 广告链接，若是外链，则将这个字段传入外链
 */
public class AdvertisementParamBean extends BaseParamBean {
    private String advId;//广告id
    private int templateType;

    /**
     * Only advId and templateType are set here; an empty description is replaced by the base
     * default.
     */
    public AdvertisementParamBean(String url, int isShare, String title, String description, String advId, int templateType) {
        super(url, isShare, title, description);
        this.advId = advId;
        this.templateType = templateType;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
}
