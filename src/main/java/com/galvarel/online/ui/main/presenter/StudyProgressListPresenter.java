/*
 * Fetches one page of study products through the shared BizController singleton and reports the
 * result to the attached view. On success it passes the list on, and on error it makes a failure
 * call with no details. The presenter keeps no state of its own; `mView` is the view held by
 * BasePresenter.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.StudyProgressListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyProgressListPresenter extends BasePresenter<StudyProgressListContract.View> implements StudyProgressListContract.ViewActions{
    @Override
    public void getStudyProductList(int page, int rows) {
        // Page and row count go into the request map under the keys "page" and "rows" without any
        // range check, so a caller passing page 0 sends 0 unchanged.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("rows", rows);
        // The callbacks reach the view only from onError and onNext; onStart just defers to the
        // base Listener.
        BizController.getInstance().getStudyProductList(params, new Listener<List<StudyProductBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException error) {
                super.onError(controller, error);
                mView.getStudyProductListFail();
            }

            @Override
            public void onNext(Controller controller, List<StudyProductBean> data) {
                super.onNext(controller, data);
                mView.getStudyProductListSuccess(data);
            }
        });
    }
}
