/*
 * Appends the exam id or tester id to load urls depending on the exam status, and adds nothing to
 * share urls.
 */
package com.galvarel.online.ui.web.controller;

import com.galvarel.online.ui.web.bean.ExerciseParamBean;

public class ExerciseUrlHandler extends UrlHandler<ExerciseParamBean> {
    public ExerciseUrlHandler(ExerciseParamBean bean) {
        super(bean);
    }

    @Override
    public String appendLoadParam(String url) {
        String loadUrl = url;
        int status = bean.getTestStatus();
        // Example: status 2, id 15 gives url + "&id=15"; status 4, testUserId 7 gives url +
        // "&testUserId=7"; status 0 leaves it unchanged.
        if (status == 1 || status == 2) { // 考试中 ，无论练习还是考试
            loadUrl += "&id=" + bean.getId();
        } else if (status == 3 || status == 4) {// 已完成
            loadUrl += "&testUserId=" + bean.getTestUserId();
        }
        return loadUrl;
    }

    @Override
    String appendShareParam(String url) {
        // 考试暂时不需要分享
        return url;
    }
}
