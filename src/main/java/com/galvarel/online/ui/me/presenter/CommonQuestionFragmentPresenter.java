/*
 * Requests one page of common questions for the given project type ids and passes the result to
 * the view. An error only stops loading: there is no tip and no callback. The view must therefore
 * handle a page that never arrives.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.CommonQuestionListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.CommonQuestionFragmentContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc.     常见问题
 */
public class CommonQuestionFragmentPresenter extends BasePresenter<CommonQuestionFragmentContract.View> implements CommonQuestionFragmentContract.ViewActions {

    @Override
    public void getCommonQuestion(String project_type_ids, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // The type ids string, page number and page size are forwarded as given, with no range
        // checks. Paging is left to the caller and the server.
        params.put("project_type_ids", project_type_ids);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        BizController.getInstance().getCommonQuestion(params, new Listener<CommonQuestionListBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Nothing else is reported on failure, so the view keeps whatever it showed
                // before.
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, CommonQuestionListBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // Loading is stopped before the page is delivered.
                mView.getCommonQuestionSuccess(bean);
            }
        });
    }
}
