/*
 * Matches the study home screen's class list, study page and open-status check requests with their
 * callbacks.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class StudyMainContract {

    public interface View extends BaseView {

        /**
         * Returns the isSub flag given to getMyClassList, so the view can tell which request the
         * list answers.
         */
        void getMyClassListSuccess(List<MyClassBean> resultList, boolean isSub);
        void getMyClassListFail();

        void getStudyPageSuccess(StudyPageBean result);
        void getStudyPageFail();

        void checkopenSuccess(QuestionOpenStatusBean result);
    }

    public interface ViewActions {

        void getMyClassList(boolean isSub);

        void getStudyPage();

        void checkopen();
    }
}
