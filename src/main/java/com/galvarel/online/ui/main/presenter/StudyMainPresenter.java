/*
 * Presenter for the main study screen: it loads the study page, the checkopen status and the
 * user's class list through BizController and passes each result or failure to the view. Results
 * arrive asynchronously through Listener callbacks. The class list can reach the view twice, once
 * from cached data and again from the network response.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.StudyMainContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyMainPresenter extends BasePresenter<StudyMainContract.View> implements StudyMainContract.ViewActions {

    @Override
    public void getStudyPage() {
        Map<String, Object> params = new HashMap<>();
        // courseFlag is sent as the fixed value 1 on every call.
        params.put("courseFlag", 1);
        BizController.getInstance().getMyStudyClass(params, new Listener<StudyPageBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                // On error the view gets the failure callback first, then a tip with the
                // exception's detail.
                mView.getStudyPageFail();
                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, StudyPageBean orderBean) {
                super.onNext(controller, orderBean);
                mView.getStudyPageSuccess(orderBean);
            }
        });
    }

    /***
     * 我的答疑开关
     **/
    @Override
    public void checkopen() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // An empty map is sent, so the request carries no parameters.
        BizController.getInstance().checkopen(hashMap, new Listener<QuestionOpenStatusBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, QuestionOpenStatusBean o) {
                super.onNext(controller, o);
                mView.checkopenSuccess(o);

            }
        });

    }

    @Override
    public void getMyClassList(boolean isQuestion) {
        // Both success callbacks capture isQuestion, so the view can tell which kind of request a
        // list answers.
        BizController.getInstance().getMyClassListWithMsg(new Listener<List<MyClassBean>>() {
            @Override
            public void onCacheComplete(Controller controller, List<MyClassBean> result) {
                super.onCacheComplete(controller, result);
                mView.getMyClassListSuccess(result, isQuestion);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                // Unlike getStudyPage, this path shows the tip before the failure callback.
                mView.showTip(exception.getDetail());
                mView.getMyClassListFail();
            }

            @Override
            public void onNext(Controller controller, List<MyClassBean> result) {
                super.onNext(controller, result);
                mView.getMyClassListSuccess(result, isQuestion);
            }
        });
    }
}
