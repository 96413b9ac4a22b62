/*
 * Presenter that requests the study subject list for one teach plan and passes the resulting bean
 * to the view. The listener sends a bean to the same success method from both the cache-complete
 * callback and the normal result callback. Because of this, the view must accept a bean from
 * either path, and possibly one from each.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.StudyProgressContract;

import java.util.HashMap;
import java.util.Map;

public class StudyProgressPresenter extends BasePresenter<StudyProgressContract.View> implements StudyProgressContract.ViewActions{
    @Override
    public void getStudySubjectList(long teachPlanId) {
        Map<String,Object> map = new HashMap<>();
        map.put("teachPlanId",teachPlanId);
        BizController.getInstance().getStudySubjectList(map, new Listener<StudySubjectBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onCacheComplete(Controller controller, StudySubjectBean bean) {
                super.onCacheComplete(controller, bean);
                // A cached bean is shown through the same method as a fresh one, so the view
                // cannot tell which path it came from.
                mView.getStudySubjectListSuccess(bean);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Only a failure signal is passed on; the exception detail stays inside the
                // listener.
                mView.getStudySubjectListFail();
            }

            @Override
            public void onNext(Controller controller, StudySubjectBean bean) {
                super.onNext(controller, bean);
                mView.getStudySubjectListSuccess(bean);
            }
        });
    }
}
