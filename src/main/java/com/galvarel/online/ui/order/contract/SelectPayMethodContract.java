/*
 * Pairs one payment-record request, taking order code, price, receive id and pay type, with the
 * view callback receiving the resulting pay info.
 */
package com.galvarel.online.ui.order.contract;

import com.galvarel.controller.bean.OrderPayInfoBean;
import com.galvarel.online.base.BaseView;

public class SelectPayMethodContract {
    public interface View extends BaseView{
        void orderPayRecordAddSuccess(OrderPayInfoBean bean);
    }

    public interface ViewActions{
        void orderPayRecordAdd(String orderCode, double price, String receiveId, int payType);
    }
}
