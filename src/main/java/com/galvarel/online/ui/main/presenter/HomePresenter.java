/*
 * Presenter for the home screen. It asks BizController for the index data, checks whether a city
 * has products, and loads the province and city lists for area selection, reporting results to the
 * view in mView. Each call is independent and keeps no state of its own. Only the product check
 * and the city list drive the view's loading indicator.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.ui.main.contract.HomeContract;
import com.galvarel.online.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.ViewActions {

    @Override
    public void getIndexData(String cityName) {

        Map<String, Object> json = new HashMap<>();
        // appType and filterType are fixed at 1. appVersion is read from the application instance
        // on every call.
        json.put("appType", 1);
        json.put("filterType", 1);
        json.put("cityName", cityName);
        json.put("appVersion", AndroidUtils.getVersionNum(ExopyApplication.getExopyApplicationInstance()));

        // Gets the same map before the request is sent, so any entry it adds goes into the
        // request.
        RequestParamsUtil.addRentIdIfCustom(1, json);

        BizController.getInstance().getIndex(json, new Listener<IndexBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onCacheComplete(Controller controller, IndexBean cachedResult) {
                super.onCacheComplete(controller, cachedResult);

                // Cached and fresh index data both reach getIndexDataSuccess, so the view may
                // render twice for one call.
                mView.getIndexDataSuccess(cachedResult);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());

                mView.getIndexDataFail();
            }

            @Override
            public void onNext(Controller controller, IndexBean result) {
                super.onNext(controller, result);

                mView.getIndexDataSuccess(result);

            }
        });

    }

    @Override
    public void checkCityHasProduct(String cityName) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);

        BizController.getInstance().checkCityHasProduct(map, new Listener<Object>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);

                mView.stopLoading();
                mView.checkCityHasProductFail();
            }

            @Override
            public void onNext(Controller controller, Object result) {
                super.onNext(controller, result);

                mView.stopLoading();
                // The response body is ignored; success is reported with the cityName captured
                // from the method argument, so the view learns which city passed.
                mView.checkCityHasProductSuccess(cityName);
            }
        });
    }

    @Override
    public void getAreaProvinceList() {
        BizController.getInstance().getAreaProvinceList(new Listener<List<ProvinceBean>>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            // A failed province load is only printed to the stack trace. The view gets no fail
            // callback and no tip.
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                e.printStackTrace();
            }

            @Override
            public void onNext(Controller controller, List<ProvinceBean> result) {
                super.onNext(controller, result);
                mView.getAreaProvinceListSuccess(result);
            }
        });
    }

    @Override
    public void getAreaCityList(int provinceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("provinceId", provinceId);

        BizController.getInstance().getAreaCityList(map, new Listener<List<CityBean>>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoading();
            }

            // A failed city load stops loading but tells the view nothing else, so the city list
            // simply stays as it was.
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                e.printStackTrace();

                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, List<CityBean> result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.getAreaCityListSuccess(result);
                LogUtils.w("DDD", "result:" + result.size());
            }
        });
    }

}
