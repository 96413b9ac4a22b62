/*
 * Loads a course's detail data through the BizController singleton. getTermLists fetches the terms
 * of a teaching plan, and getListModuleTurnByTerm fetches the subjects of that plan for a given
 * term. In both, errors show the exception detail as a tip and pass the exception to the view's
 * fail callback, and results are forwarded unchanged.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.bean.TermListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.MyClassDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassDetailPresenter extends BasePresenter<MyClassDetailContract.View> implements MyClassDetailContract.Presenter {

    /**
     * 根据课程获取所有期次信息
     */
    @Override
    public void getTermLists(long teachPlanId) {
        Map<String, Object> params = new HashMap<>();
        // teachPlanId is sent as given, with no range check.
        params.put("teachPlanId", teachPlanId);
        BizController.getInstance().getTermLists(params, new Listener<TermListBean>() {
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                // The exception itself is passed on, so the view can act on more than the tip
                // text.
                mView.getTermListsFail(e);
            }

            @Override
            public void onNext(Controller controller, TermListBean bean) {
                super.onNext(controller, bean);
                mView.getTermListsSuccess(bean);
            }
        });
    }

    /**
     * 根据课程id和期次获取课程模块下的所有科目
     */
    @Override
    public void getListModuleTurnByTerm(long teachPlanId, long term) {
        Map<String, Object> params = new HashMap<>();
        params.put("teachPlanId", teachPlanId);
        params.put("term", term);
        // courseFlag is fixed at 1 on every call; only teachPlanId and term vary.
        params.put("courseFlag", 1);
        BizController.getInstance().getListModuleTurnByTerm(params, new Listener<List<StudyPageBean.SubjectBean>>() {
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                mView.getListModuleTurnByTermFail(e);
            }

            @Override
            public void onNext(Controller controller, List<StudyPageBean.SubjectBean> bean) {
                super.onNext(controller, bean);
                // Success is reported through getListSubjectsByTermSuccess, which is named
                // differently from the fail callback above.
                mView.getListSubjectsByTermSuccess(bean);
            }
        });
    }
}
