/*
 * Loads one product's detail for the academy detail screen and reports the result to the attached
 * view. It builds a request map with the product id and, when one is stored, the city name. The
 * map goes through the shared BizController singleton. The view gets showLoading when the request
 * starts and stopLoading on either outcome. After that it receives a tip with the error detail or
 * the loaded ProductBean.
 */
package com.galvarel.online.ui.home.presenter;

import android.text.TextUtils;

import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.home.contract.AcademyDetailContract;

import java.util.HashMap;
import java.util.Map;

public class AcademyDetailPresenter extends BasePresenter<AcademyDetailContract.View>
    implements AcademyDetailContract.ViewActions {
  @Override public void getProductDetailById(long productId) {
    Map<String, Object> params = new HashMap<>();
    params.put("productId", productId);
    // The stored city falls back to "广州市" when the key is absent. The emptiness check below still
    // drops the city if an empty value was stored, so the request then carries only the product
    // id.
    String cityName = SharedPreferencesUtils.getInstance().getString("LOCATION_CITY","广州市");
    if(!TextUtils.isEmpty(cityName)){
      params.put("cityName",cityName);
    }
    BizController.getInstance()
        .getProductDetailById(params, new Listener<ProductBean>() {
          @Override public void onStart(Controller controller) {
            super.onStart(controller);
            mView.showLoading();
          }

          @Override public void onError(Controller controller, ClientException e) {
            super.onError(controller, e);
            mView.stopLoading();
            mView.showTip(e.getDetail());
          }

          @Override public void onNext(Controller controller, ProductBean data) {
            super.onNext(controller, data);
            mView.stopLoading();
            mView.getProductDetailByIdSuccess(data);
          }
        });
  }
}
