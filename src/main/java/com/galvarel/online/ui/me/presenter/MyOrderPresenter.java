/*
 * Sends the order-list screen's server requests: each method packs its arguments into a fresh
 * HashMap, hands it to the BizController singleton with an anonymous Listener, and turns the
 * start, error and result callbacks into calls on mView. The methods share no state besides mView,
 * so they can be called in any order, and overlapping requests each report on their own. Every
 * callback calls its Listener super method before touching the view. Depending on the operation,
 * failures reach the view as a dedicated *Fail call or as showTip with the exception's detail
 * text.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.OrderBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.MyOrderContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderPresenter extends BasePresenter<MyOrderContract.MyOrderView> implements MyOrderContract.ViewActions {
    @Override
    public void getOrderPageList(int page, int rows, int type) {
        // Builds the paging query; for example getOrderPageList(2, 10, 0) sends page=2, rows=10,
        // type=0, with the ints autoboxed into the map.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("type", type);
        BizController.getInstance().getOrderPageList(map, new Listener<List<OrderBean>>() {
            // The start callback only defers to the Listener default, so no loading indicator is
            // shown for list fetches, unlike the other operations here.
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.getOrderPageListFail();
            }

            @Override
            public void onNext(Controller controller, List<OrderBean> orderBeanList) {
                super.onNext(controller, orderBeanList);
                // No empty or null check is made, so the view receives whatever list the
                // controller delivers, before the loading state is cleared.
                mView.getOrderPageListSuccess(orderBeanList);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        // The order is identified by the key "id" here, whereas deleteOrder and payBefore send
        // their code under "ordCode".
        map.put("id", orderId);
        BizController.getInstance().cancelOrder(map, new Listener<String>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                // Loading is shown on start and cleared in both onError and onNext, so each
                // finished request pairs one showLoading with one stopLoading.
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.cancelOrderFail();
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, String s) {
                super.onNext(controller, s);
                mView.cancelOrderSuccess();
                mView.stopLoading();
            }
        });
    }

    @Override
    public void deleteOrder(String ordCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("ordCode", ordCode);
        BizController.getInstance().deleteOrder(map, new Listener<String>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.deleteOrderFail();
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, String s) {
                super.onNext(controller, s);
                mView.deleteOrderSuccess();
                mView.stopLoading();
            }
        });
    }

    @Override
    public void payBefore(String ordCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("ordCode", ordCode);
        BizController.getInstance().payBefore(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);

                mView.stopLoading();
                // The error's detail text is shown through showTip; there is no dedicated failure
                // callback for this operation.
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object result) {
                super.onNext(controller, result);
                mView.stopLoading();
                // The raw result object is forwarded untyped, leaving the view to interpret what
                // the server returned.
                mView.payBeforeSuccess(result);
            }
        });
    }

    @Override
    public void submitOrder(String productId, String examPeriodId, String areaId) {
        // All three identifiers are sent as strings under camelCase keys; a null argument is still
        // stored, since HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("examPeriodId", examPeriodId);
        map.put("areaId", areaId);

        BizController.getInstance().submitOrder(map, new Listener<SubmitBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
                // The "DDD" log tag traces each callback; the success path logs the SubmitBean
                // through its toString.
                LogUtils.w("DDD", "onStart");
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
                LogUtils.w("DDD", "onError:");
            }

            @Override
            public void onNext(Controller controller, SubmitBean submitBean) {
                super.onNext(controller, submitBean);
                mView.stopLoading();
                LogUtils.w("DDD", "onNext:" + submitBean);
            }
        });
    }
}
