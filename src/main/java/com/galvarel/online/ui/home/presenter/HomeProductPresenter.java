/*
 * Feeds the home product screen with a drill-down of lookups, each scoped by an entrance id and a
 * city name. The lookups are first-level parameters, second-level parameters under a chosen
 * first-level id, and the product list under both chosen ids. A separate city-wide hot
 * recommendation list sits alongside them. Each method builds a fresh parameter map, calls
 * BizController and forwards the returned list to the matching view callback. Only onNext is
 * overridden, so nothing here reacts to start or failure.
 */
package com.galvarel.online.ui.home.presenter;

import com.galvarel.controller.bean.HomeProductBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.home.contract.ProductContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProductPresenter extends BasePresenter<ProductContract.View>
    implements ProductContract.ViewActions {
  @Override
  public void getFirstParam(long entranceId, String cityName) {
    Map<String, Object> params = new HashMap<>();
    params.put("entranceId", entranceId);
    params.put("cityName", cityName);
    BizController.getInstance().getFirstParam(params, new Listener<List<ProductParamBean>>() {
      @Override public void onNext(Controller controller, List<ProductParamBean> data) {
        super.onNext(controller, data);
        mView.getFirstParamSuccess(data);
      }
    });
  }

  @Override
  public void getSecondParam(long entranceId, String cityName, long levelOneId) {
    Map<String, Object> params = new HashMap<>();
    params.put("entranceId", entranceId);
    params.put("cityName", cityName);
    params.put("levelOneId", levelOneId);
    BizController.getInstance().getSecondParam(params, new Listener<List<ProductParamBean>>() {
      @Override public void onNext(Controller controller, List<ProductParamBean> data) {
        super.onNext(controller, data);
        mView.getSecondParamSuccess(data);
      }
    });
  }

  @Override
  public void getProductList(long entranceId, String cityName, long levelOneId, long levelTwoId) {
    Map<String, Object> params = new HashMap<>();
    params.put("entranceId", entranceId);
    params.put("cityName", cityName);
    params.put("levelOneId", levelOneId);
    params.put("levelTwoId", levelTwoId);
    BizController.getInstance().getProductList(params, new Listener<List<HomeProductBean>>() {
      @Override public void onNext(Controller controller, List<HomeProductBean> data) {
        super.onNext(controller, data);
        mView.getProductListSuccess(data);
      }
    });
  }

  @Override
  public void getRecommendProductList(String cityName) {
    Map<String, Object> params = new HashMap<>();
    params.put("cityName", cityName);
    BizController.getInstance().getHotRecommendProductList(params, new Listener<List<MyClassBean>>() {
      @Override public void onNext(Controller controller, List<MyClassBean> data) {
        super.onNext(controller, data);
        mView.getRecommendProductListSuccess(data);
      }
    });
  }
}
