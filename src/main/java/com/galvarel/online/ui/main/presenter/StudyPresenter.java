/*
 * Presenter for a study-history screen that also loads a product detail and advertisements. It
 * sends two paged trace requests, a product lookup by id and an advertisement lookup by entrance
 * id through BizController, and passes each result or failure to the view. The module trace list
 * also reports cached data, so its success callback can run twice per request. Only the product
 * lookup drives the loading indicator.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.StudyBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.StudyContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的学习
 */

public class StudyPresenter extends BasePresenter<StudyContract.View> implements StudyContract.ViewActions {
    @Override
    public void getStudyTraceList(int page, int rows) {
        // page and rows are sent under the same key names. The two trace requests differ only in
        // which BizController method they call and in whether cached data is reported.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", rows);
        BizController.getInstance().getStudyTraceList(params, new Listener<StudyBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                // Failure only notifies the view; no tip is shown here.
                mView.getStudyTraceListFail();
            }

            @Override
            public void onNext(Controller controller, StudyBean orderBean) {
                super.onNext(controller, orderBean);
                mView.getStudyTraceListSuccess(orderBean);
            }
        });
    }

    @Override
    public void getStudyModuleTraceList(int page, int rows) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", rows);
        BizController.getInstance().getStudyModuleTraceList(params, new Listener<StudyBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

            }

            @Override
            public void onCacheComplete(Controller controller, StudyBean result) {
                super.onCacheComplete(controller, result);
                mView.getStudyModuleTraceListSuccess(result);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.getStudyModuleTraceListFail();
            }

            @Override
            public void onNext(Controller controller, StudyBean orderBean) {
                super.onNext(controller, orderBean);
                mView.getStudyModuleTraceListSuccess(orderBean);
            }
        });
    }

    @Override
    public void getProductDetailById(long productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        BizController.getInstance().getProductDetailById(params, new Listener<ProductBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                // Loading is shown when the request starts and stopped on both outcomes before the
                // view gets the result or the tip.
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.stopLoading();
                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, ProductBean productBean) {
                super.onNext(controller, productBean);
                mView.stopLoading();
                mView.getProductDetailByIdSuccess(productBean);
            }
        });
    }

    @Override
    public void getAdvertisement(long bizEntranceId) {
        // Unlike the splash presenter, this goes straight to BizController without a direct
        // short-timeout request, and the id is sent as a long.
        Map<String, Object> map = new HashMap<>();
        map.put("bizEntranceId", bizEntranceId);
        BizController.getInstance().getAdvertisement(map, new Listener<List<IndexBean.HomeBean.HeadAdvertisementListBean>>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                // The tip is shown before the failure callback.
                mView.showTip(exception.getDetail());
                mView.getAdvertisementFail();
            }

            @Override
            public void onNext(Controller controller, List<IndexBean.HomeBean.HeadAdvertisementListBean> result) {
                super.onNext(controller, result);
                mView.getAdvertisementSuccess(result);
            }
        });
    }
}
