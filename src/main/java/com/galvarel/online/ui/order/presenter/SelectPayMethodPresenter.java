/*
 * Records a payment for an order by sending its code, price and receive id to the BizController
 * singleton and handing the returned pay info to the attached view, with the loading and error
 * display found in the other order presenters.
 */
package com.galvarel.online.ui.order.presenter;

import com.galvarel.controller.bean.OrderPayInfoBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.order.contract.SelectPayMethodContract;

import java.util.HashMap;
import java.util.Map;

public class SelectPayMethodPresenter extends BasePresenter<SelectPayMethodContract.View> implements SelectPayMethodContract.ViewActions {
    @Override
    public void orderPayRecordAdd(String orderCode, double price, String receiveId, int payType) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        // The double price is autoboxed to a Double because the map stores Objects, so no rounding
        // happens at this point.
        params.put("price", price);
        params.put("receiveId", receiveId);

        BizController.getInstance().orderPayRecordAdd(params, new Listener<OrderPayInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // A failure clears the loading state and shows the exception's detail text, and
                // the view gets no success callback.
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, OrderPayInfoBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.orderPayRecordAddSuccess(bean);
            }
        });
    }
}
