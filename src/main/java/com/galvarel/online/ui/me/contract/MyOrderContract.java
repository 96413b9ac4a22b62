/*
 * Declares the order requests: a page of orders of a given type, cancelling by order id, deleting
 * by order code, a pre-payment call and submitting a new order. Listing, cancel and delete each
 * report success or failure, while payBefore reports only success and hands back a plain Object.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.OrderBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class MyOrderContract {

    public interface MyOrderView extends BaseView {

        void getOrderPageListSuccess(List<OrderBean> mDatas);

        void getOrderPageListFail();

        void cancelOrderSuccess();

        void cancelOrderFail();

        void deleteOrderSuccess();

        void deleteOrderFail();

        void payBeforeSuccess(Object o);
    }

    public interface ViewActions {

        void getOrderPageList(int page, int rows, int type);

        void cancelOrder(String orderId);

        void deleteOrder(String ordCode);

        void payBefore(String ordCode);

        void submitOrder(String productId, String examPeriodId, String areaId);
    }
}
