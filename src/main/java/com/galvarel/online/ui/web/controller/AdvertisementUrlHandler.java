/*
 * Appends the advertisement id to load urls and the type, template type and id to share urls,
 * using values from AdvertisementParamBean.
 */
package com.galvarel.online.ui.web.controller;

import android.text.TextUtils;

import com.galvarel.online.ui.web.bean.AdvertisementParamBean;

public class AdvertisementUrlHandler extends UrlHandler<AdvertisementParamBean> {
    public AdvertisementUrlHandler(AdvertisementParamBean bean) {
        super(bean);
    }

    @Override
    public String appendLoadParam(String url) {
        // Nothing is added if the url already has advertisementId= or advId is empty.
        if (!url.contains("advertisementId=")) {
            if (!TextUtils.isEmpty(bean.getAdvId()))
                url += "&advertisementId=" + bean.getAdvId();
        }
        return url;
    }

    @Override
    public String appendShareParam(String url) {
        // Example: templateType 2 and advId "a1" add "&type=8&templateType=2&advId=a1". Share urls
        // use the name advId, load urls use advertisementId.
        url += "&type=8" + "&templateType=" + getParamBean().getTemplateType();
        if (!TextUtils.isEmpty(getParamBean().getAdvId()))
            url += "&advId=" + getParamBean().getAdvId();
        return url;
    }
}
