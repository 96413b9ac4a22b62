/*
 * Loads selectable question subjects for a column and submits a new question, both through
 * BizController. Each call shows loading on start and stops it in onError or onNext before it
 * tells the view, so the indicator is cleared on either outcome that reaches the listener.
 */
package com.galvarel.online.ui.request.presenter;

import com.galvarel.controller.bean.QuestionSubjectSelectBean;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.request.contract.RequestPublishContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPublishPresenter extends BasePresenter<RequestPublishContract.View> implements RequestPublishContract.ViewActions {

    @Override
    public void getQuestionSubjectSelectList(long subjectGroupId) {
        Map<String, Object> map = new HashMap<>();
        // The column id is sent with a fixed status of 1, and no other filter is passed.
        map.put("columnId", subjectGroupId);
        map.put("status", 1);
        BizController.getInstance().getQuestionSubjectSelectList(map, new Listener<List<QuestionSubjectSelectBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mView.stopLoading();
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<QuestionSubjectSelectBean> o) {
                super.onNext(controller, o);
                // Loading is stopped before the subject list is handed over, in the same order as
                // in onError.
                mView.stopLoading();
                mView.getQuestionSubjectSelectListSuccess(o);
            }
        });
    }

    @Override
    public void addQuestion(long columnId, String title, String subjectName, String remark, List imgList, String source,
                            long subjectId, long moduleId, long sectionId, long examId, long examPaperId,
                            long examQuestionId) {
        // Each argument is copied into the map under its own parameter name, so the twelve keys
        // match the signature one to one; long ids are boxed as Long, and the image list is stored
        // as the same List reference, not a copy.
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("title", title);
        map.put("subjectName", subjectName);
        map.put("remark", remark);
        map.put("imgList", imgList);
        map.put("source", source);
        map.put("subjectId", subjectId);
        map.put("moduleId", moduleId);
        map.put("sectionId", sectionId);
        map.put("examId", examId);
        map.put("examPaperId", examPaperId);
        map.put("examQuestionId", examQuestionId);
        // The listener is typed to RequestBean, so onNext receives the single created question,
        // which is passed to addQuestionSuccess.
        BizController.getInstance().addQuestion(map, new Listener<RequestBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mView.stopLoading();
                // The error detail from the ClientException becomes the tip shown to the user.
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, RequestBean o) {
                super.onNext(controller, o);
                mView.stopLoading();
                mView.addQuestionSuccess(o);
            }
        });
    }
}
