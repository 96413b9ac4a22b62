/*
 * Leaves load urls unchanged and appends fixed shareState and type values to share urls.
 */
package com.galvarel.online.ui.web.controller;

import com.galvarel.online.ui.web.bean.ArticleParamBean;

public class ArticleUrlHandler extends UrlHandler<ArticleParamBean> {
    public ArticleUrlHandler(ArticleParamBean bean) {
        super(bean);
    }

    @Override
    public String appendLoadParam(String url) {
        return url;
    }

    @Override
    String appendShareParam(String url) {
        // The base share step has already put a '?' in the url, so '&' is correct here.
        return url + "&shareState=1&type=9";
    }
}
