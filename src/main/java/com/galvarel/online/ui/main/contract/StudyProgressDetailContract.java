/*
 * Matches requests for a subject's study sections within a class and for product details with
 * their callbacks. Product details have a success callback only.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.StudySectionBean;
import com.galvarel.online.base.BaseView;

public class StudyProgressDetailContract {

    public interface View extends BaseView {

        void getStudySectionListSuccess(StudySectionBean result);
        void getStudySectionListFail();

        void getProductDetailByIdSuccess(ProductBean result);

    }

    public interface ViewActions {

        void getStudySectionList(long classId, long subjectId);

        void getProductDetailById(long id);
    }
}
