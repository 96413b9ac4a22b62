/*
 * One request for a class's study subjects, answered by a success callback with a StudySubjectBean
 * or by a failure callback.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.online.base.BaseView;

public class StudyProgressContract {

    public interface View extends BaseView {

        void getStudySubjectListSuccess(StudySubjectBean result);
        void getStudySubjectListFail();

    }

    public interface ViewActions {

        void getStudySubjectList(long classId);
    }
}
