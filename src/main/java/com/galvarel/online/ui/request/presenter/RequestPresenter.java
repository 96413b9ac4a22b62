/*
 * Loads the subject list and runs paged question searches through the BizController singleton,
 * turning each listener callback into a View call. Both methods return at once; results arrive
 * later in the listener, which uses the view field inherited from BasePresenter.
 */
package com.galvarel.online.ui.request.presenter;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.request.contract.RequestContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPresenter extends BasePresenter<RequestContract.View> implements RequestContract.ViewActions {

    @Override
    public void getRequestSubjectList(List post) {
        // The subject list is requested with an empty parameter map.
        Map<String, Object> map = new HashMap<>();
        BizController.getInstance().getRequestSubjectList(map, new Listener<List<RequestSubjectBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                // Loading is shown when the request starts and hidden in onComplete, not in onNext
                // or onError.
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<RequestSubjectBean> o) {
                super.onNext(controller, o);
                mView.getRequestSubjectListSuccess(o);
            }

            @Override
            public void onComplete(Controller controller) {
                super.onComplete(controller);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void searchQuestionList(int page, int size, long subjectGroupId, int type, String content) {
        // Arguments are renamed for the request: size goes out as rows, subjectGroupId as columnId
        // and type as belongState. For example, page 2, size 10, id 7, type 0 and text "math" give
        // page=2, rows=10, columnId=7, belongState=0, searchContent=math.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", size);
        map.put("columnId", subjectGroupId);
        map.put("belongState", type);
        map.put("searchContent", content);
        BizController.getInstance().searchQuestionList(map, new Listener<List<RequestBean>>() {
            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                // Here a failure reaches the view only as a tip, and searches show or hide no
                // loading indicator.
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<RequestBean> o) {
                super.onNext(controller, o);
                // The list is passed on as it was received.
                mView.searchQuestionListSuccess(o);
            }

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onComplete(Controller controller) {
                super.onComplete(controller);
            }
        });
    }
}
