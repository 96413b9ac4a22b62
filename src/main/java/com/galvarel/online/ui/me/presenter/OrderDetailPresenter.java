/*
 * Loads one order's detail for display through two near-identical requests that differ only in the
 * BizController endpoint they call, one of them for orders awaiting payment. Both send the numeric
 * id under the key "id" and drive a tip view through three states: showLoadingTipView on start,
 * showLoadingTipViewSuccess before the OrderDetailBean is delivered, and showLoadingTipViewFail
 * after the error detail is shown.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.OrderDetailContract;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.ViewActions {
    @Override
    public void getWaitingPayOrderDetail(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        BizController.getInstance().getWaitingPayOrderDetail(map, new Listener<OrderDetailBean>() {
            @Override
            public void onStart(Controller controller) {

                // Unlike onError, the start and result callbacks here skip the Listener super call
                // and go straight to the view.
                mView.showLoadingTipView();
            }

            @Override
            public void onNext(Controller controller, OrderDetailBean orderDetailBean) {

                mView.showLoadingTipViewSuccess();
                // The success state is set before the bean is handed over, so the view's content
                // callback runs with the tip view already marked successful.
                mView.getWaitingPayOrderDetailSuccess(orderDetailBean);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                mView.showLoadingTipViewFail();
            }
        });
    }

    @Override
    public void getOrderDetail(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        BizController.getInstance().getOrderDetail(map, new Listener<OrderDetailBean>() {
            @Override
            public void onStart(Controller controller) {

                mView.showLoadingTipView();
            }

            @Override
            public void onNext(Controller controller, OrderDetailBean orderDetailBean) {
                mView.showLoadingTipViewSuccess();
                mView.getOrderDetailSuccess(orderDetailBean);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                mView.showLoadingTipViewFail();
            }
        });
    }

}
