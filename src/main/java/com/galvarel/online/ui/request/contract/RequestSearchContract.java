/*
 * A search-only subset of RequestContract with one paged search action, whose View gets the result
 * list on success and a separate callback on failure; RequestSearchPresenter implements it.
 */
package com.galvarel.online.ui.request.contract;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class RequestSearchContract {
    public interface View extends BaseView {
        void searchQuestionListSuccess(List<RequestBean> data);

        void searchQuestionListFail();
    }

    public interface ViewActions {
        void searchQuestionList(int page, int size, long subjectGroupId, int type, String content);
    }
}
