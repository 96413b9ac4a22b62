/*
 * Receives a payment's result: a failure message, or the confirmed order.
 */
package com.galvarel.online.pay;

import com.galvarel.controller.bean.ConfirmOrderBean;

public interface PayResultCallBack {
    void payFail(String msg);

    void paySuccess(ConfirmOrderBean confirmOrderBean);
}
