/*
 * Fetches province and city lists through the BizController singleton and passes each list to the
 * attached view. Each request uses an anonymous Listener whose callbacks call the base method
 * first and then update mView, so a view must be attached before either request runs. Errors clear
 * the loading state and show the exception's detail text.
 */
package com.galvarel.online.ui.order.presenter;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.order.contract.ReceivingAddressContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceivingAddressPresenter extends BasePresenter<ReceivingAddressContract.View> implements ReceivingAddressContract.ViewActions {

    @Override
    public void getProvinceList() {
        BizController.getInstance().getProvinceList(new Listener<List<ProvinceBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Prints the stack trace to standard error before clearing the loading state and
                // showing the detail.
                e.printStackTrace();
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<ProvinceBean> result) {
                super.onNext(controller, result);
                mView.getProvinceListSuccess(result);
            }
        });
    }

    /**
     * Sends the province id as given under the key provinceId, so a null id goes into the map as a
     * null value.
     */
    @Override
    public void getCityList(String provinceId) {

        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", provinceId);
        BizController.getInstance().getCityList(params, new Listener<List<CityBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);

                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<CityBean> result) {
                super.onNext(controller, result);

                // The loading state is cleared before the city list is delivered to the view.
                mView.stopLoading();
                mView.getCityListSuccess(result);

            }
        });
    }

}
