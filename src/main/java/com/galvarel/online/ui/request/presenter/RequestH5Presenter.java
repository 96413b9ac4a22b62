/*
 * Sends a share-count update for a type and URL through the shared BizController, then reports to
 * the view through the callbacks of the listener it passes.
 */
package com.galvarel.online.ui.request.presenter;

import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.request.contract.RequestH5Contract;

import java.util.HashMap;
import java.util.Map;

public class RequestH5Presenter extends BasePresenter<RequestH5Contract.View> implements RequestH5Contract.ViewActions {

    @Override
    public void addQuestionShareCount(String type, String url) {
        // Both arguments go in as they are under the keys type and url; null values are stored
        // too, since HashMap accepts them.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("url", url);
        // The update goes through addArticleShareCount; the result object is not read, and only
        // its arrival matters.
        BizController.getInstance().addArticleShareCount(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                // On error the loading indicator is stopped before the error detail is shown as a
                // tip.
                mView.stopLoading();
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mView.stopLoading();
                mView.addQuestionShareCountSuccess();
            }
        });
    }
}
