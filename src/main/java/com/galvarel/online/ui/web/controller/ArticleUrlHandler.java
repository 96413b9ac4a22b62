package com.galvarel.online.ui.web.controller;

import com.galvarel.online.ui.web.bean.ArticleParamBean;

public class ArticleUrlHandler extends UrlHandler<ArticleParamBean> {
    public ArticleUrlHandler(ArticleParamBean bean) {
        super(bean);
    }

    @Override
    public String appendLoadParam(String url) {
        String loadUrl = url;
        return loadUrl;
    }

    @Override
    String appendShareParam(String url) {
        String shareUrl = url + "&shareState=1&type=9";
        return shareUrl;
    }
}
