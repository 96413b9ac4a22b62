/*
 * Runs a paged question search through BizController and reports the outcome to a view that
 * handles only search results. It builds the same request as RequestPresenter.searchQuestionList.
 */
package com.galvarel.online.ui.request.presenter;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.request.contract.RequestSearchContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSearchPresenter extends BasePresenter<RequestSearchContract.View> implements RequestSearchContract.ViewActions {
    @Override
    public void searchQuestionList(int page, int size, long subjectGroupId, int type, String content) {
        // Keys: size is sent as rows, subjectGroupId as columnId, type as belongState and content
        // as searchContent.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", size);
        map.put("columnId", subjectGroupId);
        map.put("belongState", type);
        map.put("searchContent", content);
        BizController.getInstance().searchQuestionList(map, new Listener<List<RequestBean>>() {
            @Override
            public void onStart(Controller controller) {
                // This search uses no loading indicator.
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mView.showTip(clientException.getDetail());
                // After the tip, the separate failure callback is called, so the view learns of
                // the error apart from the message text.
                mView.searchQuestionListFail();
            }

            @Override
            public void onNext(Controller controller, List<RequestBean> o) {
                super.onNext(controller, o);
                mView.searchQuestionListSuccess(o);
            }
        });
    }
}
