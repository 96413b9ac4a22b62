/*
 * Declares two order-detail requests by long id, one for an order awaiting payment and one
 * general, each answered with an OrderDetailBean.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.online.base.BaseView;

public class OrderDetailContract {

    public interface View extends BaseView {

        void getWaitingPayOrderDetailSuccess(OrderDetailBean bean);

        void getOrderDetailSuccess(OrderDetailBean bean);
    }

    public interface ViewActions {

        void getWaitingPayOrderDetail(long id);

        void getOrderDetail(long id);
    }
}
