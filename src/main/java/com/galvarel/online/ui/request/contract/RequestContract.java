/*
 * Pairs a View that receives subject lists and paged question search results with ViewActions that
 * start those loads; RequestPresenter implements ViewActions and reports back through View.
 */
package com.galvarel.online.ui.request.contract;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class RequestContract {
    public interface View extends BaseView {
        void getRequestSubjectListSuccess(List<RequestSubjectBean> bean);

        void searchQuestionListSuccess(List<RequestBean> data);

        void searchQuestionListFail();
    }

    public interface ViewActions {
        void getRequestSubjectList(List data);

        void searchQuestionList(int page, int size, long subjectGroupId, int type, String content);
    }
}
