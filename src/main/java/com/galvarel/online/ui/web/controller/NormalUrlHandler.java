/*
 * For plain pages both hooks return the url unchanged, so results hold only what UrlHandler's own
 * load and share steps add.
 */
package com.galvarel.online.ui.web.controller;

import com.galvarel.online.ui.web.bean.BaseParamBean;

/**
 * 普通web页面，不含参数
 */
public class NormalUrlHandler extends UrlHandler<BaseParamBean> {
    public NormalUrlHandler(BaseParamBean bean) {
        super(bean);
    }

    @Override
    public String appendLoadParam(String url) {
        // 不用添加参数
        return url;
    }

    @Override
    String appendShareParam(String url) {
        // 不添加分享参数
        return url;
    }
}
