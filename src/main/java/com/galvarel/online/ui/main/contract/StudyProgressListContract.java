/*
 * One paged request for the user's study products, answered by a success callback with a list or
 * by a failure callback.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class StudyProgressListContract {

    public interface View extends BaseView {

        void getStudyProductListSuccess(List<StudyProductBean> resultList);
        void getStudyProductListFail();

    }

    public interface ViewActions {

        void getStudyProductList(int page, int size);
    }
}
