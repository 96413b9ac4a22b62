// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment is made, every order answers
// unpaid (resultStatus 4000, not the 9000 of a paid order); only a test may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by tests alone (off by default): then an order answers paid, with a trade number. */
    public static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"trade_no\":\"TEST" + System.nanoTime() + "\"}}");
            return result;
        }
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "not paid: payment stand-in");
        return result;
    }
}
