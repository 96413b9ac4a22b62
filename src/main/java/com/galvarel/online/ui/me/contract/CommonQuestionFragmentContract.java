/*
 * Declares a paged common-question request and its success callback. project_type_ids is one
 * String, and pageNum with pageSize selects the page.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.CommonQuestionListBean;
import com.galvarel.online.base.BaseView;

public class CommonQuestionFragmentContract {

    public interface View extends BaseView {

        void getCommonQuestionSuccess(CommonQuestionListBean commonQuestionListBean);
    }

    public interface ViewActions {

        void getCommonQuestion(String project_type_ids, int pageNum, int pageSize);
    }
}
