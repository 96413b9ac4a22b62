/*
 * Declares the contract between the class catalog screen and its presenter. ViewActions lists the
 * requests the screen may issue. View lists the result callbacks the presenter answers with.
 */
package com.galvarel.online.ui.myclass.contract;

import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.FeedbackListBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BaseView;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;

import java.util.List;

public class ClassCatalogContract {

    public interface View extends BaseView {

        void getByModuleIdSuccess(List<ClassCatalogBean> list);

        void getByModuleIdFail();

        void getModuleInfoSuccess(ModelBean bean);

        void getBySubjectIdSuccess(List<ModelBean> list);

        void getBySubjectIdFail();

        void getFeedbackListSuccess(List<FeedbackListBean> beans);

        void getFeedbackListFail(ClientException clientException);

    }

    public interface ViewActions {

        /**
         * Argument order here is moduleId, teachPlanId, courseId, while getModuleInfo takes
         * courseId before teachPlanId, so swapping them passes the wrong ids.
         */
        void getByModuleId(long moduleId, long teachPlanId, long courseId);

        void getModuleInfo(long moduleId, long courseId, long teachPlanId);

        void getBySubjectId(long subjectId);

        /**
         * The token comes back through the given callback rather than through View.
         */
        void getBaijiayunPlayBackToken(String roomId, String recordId, PurchasedClassPresenter.BJYPlayBackTokenCallBack callBack);

        void getFeedbackList();
    }
}
