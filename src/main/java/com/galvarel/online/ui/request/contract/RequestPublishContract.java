/*
 * Pairs a View that receives selectable question subjects and the newly added question with
 * ViewActions that load the subjects for a column and submit a question; RequestPublishPresenter
 * implements it.
 */
package com.galvarel.online.ui.request.contract;

import com.galvarel.controller.bean.QuestionSubjectSelectBean;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class RequestPublishContract {
    public interface View extends BaseView {
        void getQuestionSubjectSelectListSuccess(List<QuestionSubjectSelectBean> data);

        void addQuestionSuccess(RequestBean bean);
    }

    public interface ViewActions {
        void getQuestionSubjectSelectList(long subjectGroupId);

        /**
         * RequestPublishPresenter sends each of these arguments under a request key of the same
         * name.
         */
        void addQuestion(long columnId, String title, String subjectName, String remark, List imgList, String source,
                         long subjectId, long moduleId, long sectionId, long examId,
                         long examPaperId, long examQuestionId);
    }
}
