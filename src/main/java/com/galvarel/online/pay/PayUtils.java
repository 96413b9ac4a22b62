/*
 * Starts a payment in two steps. payBefore is called with the order's record code, and only when
 * it succeeds is the Alipay or WeChat payment launched with the amount, code and product name. A
 * failure in the first step reaches the caller through payFail with the error detail. The result
 * of the second step is left to the chosen payment helper, which gets the same callback.
 */
package com.galvarel.online.pay;

import android.content.Context;

import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.pay.alipay.AliPayUtil;
import com.galvarel.online.pay.weixin.WeiXinPayUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PayUtils {

    /**
     * These are the accepted values of payMethod in pay.
     */
    public static final int ALIPAY = 1;//支付宝
    public static final int WEIXIN = 2;//微信

    /**
     * 支付方法
     * @param context
     * @param payMethod
     * @param totalAmount
     * @param code
     * @param productName
     * @param payResultCallBack
     */
    public static void pay(final Context context, final int payMethod, final String totalAmount, final String code, final String productName, final PayResultCallBack payResultCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("recordCode", code);
        BizController.getInstance().payBefore(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller1) {
                super.onStart(controller1);
            }

            @Override
            public void onError(Controller controller1, ClientException ex) {
                super.onError(controller1, ex);
                payResultCallBack.payFail(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller1, Object object) {
                super.onNext(controller1, object);
                // A payMethod other than ALIPAY or WEIXIN matches no case, so nothing is launched
                // and this code never calls the callback.
                switch (payMethod) {
                    case ALIPAY://支付宝支付
                        AliPayUtil.aliPay(context, totalAmount, code, productName, payResultCallBack);
                        break;
                    case WEIXIN://微信支付
                        try {
                            WeiXinPayUtil.weixinPay(context, totalAmount, code, productName, payResultCallBack);
                        } catch (JSONException e) {
                            ToastUtils.showShort(context, "暂不支持微信支付");
                            e.printStackTrace();
                        }
                        break;
                }


            }
        });
    }

}
