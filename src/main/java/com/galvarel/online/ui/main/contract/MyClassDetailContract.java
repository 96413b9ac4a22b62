/*
 * Matches a class detail screen's requests with their callbacks. getTermLists(classId) is answered
 * by the term-list callbacks. getListModuleTurnByTerm(classId, termId) is answered by
 * getListSubjectsByTermSuccess with subject beans, or by getListModuleTurnByTermFail.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.bean.TermListBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class MyClassDetailContract {

    public interface View extends BaseView {

        void getTermListsSuccess(TermListBean result);
        void getTermListsFail(ClientException e);
        void getListSubjectsByTermSuccess(List<StudyPageBean.SubjectBean> resultList);
        void getListModuleTurnByTermFail(ClientException e);

    }

    public interface Presenter {

        void getTermLists(long classId);
        void getListModuleTurnByTerm(long classId, long termId);

    }


}
