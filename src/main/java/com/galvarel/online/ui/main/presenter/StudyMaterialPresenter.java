/*
 * Presenter for the study-materials list: it maps one paged search onto
 * BizController.getMyStudyMaterialList and passes the MaterialListBean, or a failure, to the view.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.MaterialListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.StudyMaterialContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的资料
 */

public class StudyMaterialPresenter extends BasePresenter<StudyMaterialContract.View> implements StudyMaterialContract.ViewActions {

    @Override
    public void getMyStudyMaterialList(int page, int rows, int type, String name, String semesterId, Long subjectId, Integer courseType) {
        // The request keys differ from the argument names: page goes out as count, rows as limit,
        // name as searchName and type as materialType. Null name, subjectId or courseType values
        // are still put, so those keys are present with null values. For example, page 1, rows 20
        // and no subject give count=1, limit=20, subjectId=null.
        Map<String, Object> params = new HashMap<>();
        params.put("count", page);
        params.put("limit", rows);
        params.put("searchName", name);
        params.put("materialType", type);
        params.put("subjectId", subjectId);
        params.put("courseType", courseType);
        BizController.getInstance().getMyStudyMaterialList(params, new Listener<MaterialListBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                // On failure the list callback runs first, then the exception detail is shown as a
                // tip.
                mView.getMyStudyMaterialListFail();
                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, MaterialListBean materialListBean) {
                super.onNext(controller, materialListBean);
                mView.getMyStudyMaterialListSuccess(materialListBean);
            }
        });
    }
}
