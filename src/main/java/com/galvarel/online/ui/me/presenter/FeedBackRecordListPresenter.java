/*
 * Fetches one page of the user's feedback history. getFeedBackRecordList forwards page and rows to
 * BizController and reports the page or a failure to the view. No loading indicator is shown, so
 * any paging or refresh state is left to the view's success and fail callbacks.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.FeedBackRecordListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.FeedBackRecordListContract;

import java.util.HashMap;
import java.util.Map;

public class FeedBackRecordListPresenter extends BasePresenter<FeedBackRecordListContract.View> implements FeedBackRecordListContract.ViewActions {
    @Override
    public void getFeedBackRecordList(int page, int rows) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);

        BizController.getInstance().getFeedBackRecordList(map, new Listener<FeedBackRecordListBean>() {


            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                // Failure is signalled to the view first and the error detail is shown afterwards;
                // the view is never given the exception itself.
                mView.getFeedBackRecordListFail();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, FeedBackRecordListBean feedBackRecordListBean) {
                super.onNext(controller, feedBackRecordListBean);
                // The bean is passed on without a null check.
                mView.getFeedBackRecordListSuccess(feedBackRecordListBean);
            }
        });

    }
}
