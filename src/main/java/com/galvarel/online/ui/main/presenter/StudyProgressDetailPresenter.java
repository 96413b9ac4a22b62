/*
 * Presenter that turns two view requests into BizController calls and sends each outcome back to
 * the attached view. Each method builds a parameter map and passes an anonymous Listener whose
 * callbacks drive the view. The study section request shows no loading indicator and reports only
 * plain success or failure. The product detail request shows loading when it starts and stops it
 * on both the error and the success path, before showing the error detail or handing over the
 * bean.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.StudySectionBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.StudyProgressDetailContract;

import java.util.HashMap;
import java.util.Map;

public class StudyProgressDetailPresenter extends BasePresenter<StudyProgressDetailContract.View> implements StudyProgressDetailContract.ViewActions{
    @Override
    public void getStudySectionList(long subjectId, long classTypeId) {
        Map<String,Object> map = new HashMap<>();

        map.put("subjectId",subjectId);
        // classTypeId is sent only when it is positive, so 0 or -1 leaves the key out and the
        // request carries subjectId alone.
        if(classTypeId>0){
            map.put("classTypeId",classTypeId);
        }
        BizController.getInstance().getStudySectionList(map, new Listener<StudySectionBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // The failure callback gets no exception detail, and there is no indicator to stop
                // because onStart shows none for this request.
                mView.getStudySectionListFail();
            }

            @Override
            public void onNext(Controller controller, StudySectionBean studySectionBean) {
                super.onNext(controller, studySectionBean);
                mView.getStudySectionListSuccess(studySectionBean);
            }
        });
    }

    @Override
    public void getProductDetailById(long productId) {
        Map<String,Object> map = new HashMap<>();
        map.put("productId",productId);
        BizController.getInstance().getProductDetailById(map, new Listener<ProductBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // stopLoading runs before showTip so the indicator raised in onStart does not stay
                // on screen behind the error message.
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ProductBean productBean) {
                super.onNext(controller, productBean);
                mView.stopLoading();
                mView.getProductDetailByIdSuccess(productBean);
            }
        });
    }
}
