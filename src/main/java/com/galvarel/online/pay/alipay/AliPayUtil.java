package com.galvarel.online.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.galvarel.controller.bean.ConfirmOrderBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.pay.PayContast;
import com.galvarel.online.pay.PayResultCallBack;
import com.galvarel.online.pay.PayUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order record with the Alipay app. A paid result (resultStatus 9000) is confirmed with
 * the server (confirmAliPayResult, payType ALIPAY), whose answer goes to paySuccess and then out
 * as event 100010, as the WeChat confirmation does; anything else, and a failed confirmation, goes
 * to payFail.
 */
public class AliPayUtil {

    private static final String PAID = "9000";

    public static void aliPay(Context context, String totalAmount, String code, String productName, PayResultCallBack payResultCallBack) {
        // The keys in PayContast are placeholders, so the order string goes unsigned.
        String orderInfo = "app_id=" + Uri.encode(PayContast.APPID)
                + "&out_trade_no=" + Uri.encode(code)
                + "&total_amount=" + Uri.encode(totalAmount)
                + "&subject=" + Uri.encode(productName);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // PayTask blocks until the Alipay app returns, so it runs off the main thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
            mainHandler.post(() -> {
                if (PAID.equals(result.get("resultStatus"))) {
                    confirmPayResult(code, tradeNo(result.get("result")), payResultCallBack);
                } else {
                    payResultCallBack.payFail(result.get("memo"));
                }
            });
        }).start();
    }

    /**
     * The trade number from the result JSON's alipay_trade_app_pay_response.
     */
    private static String tradeNo(String result) {
        try {
            return new JSONObject(result).getJSONObject("alipay_trade_app_pay_response").optString("trade_no");
        } catch (JSONException e) {
            return null;
        }
    }

    private static void confirmPayResult(String ordRecordCode, String tradeNo, PayResultCallBack payResultCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("ordRecordCode", ordRecordCode);
        param.put("tradeNo", tradeNo);
        param.put("payType", PayUtils.ALIPAY);
        BizController.getInstance().confirmAliPayResult(param, new Listener<ConfirmOrderBean>() {
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                payResultCallBack.payFail(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ConfirmOrderBean confirmOrderBean) {
                super.onNext(controller, confirmOrderBean);
                payResultCallBack.paySuccess(confirmOrderBean);
                RxBus.getDefault().send(Events.PAY_SUCCESS, null);
            }
        });
    }
}
