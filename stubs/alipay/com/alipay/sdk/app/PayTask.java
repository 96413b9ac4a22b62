// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment is made, every order answers
// unpaid (resultStatus 4000, not the 9000 of a paid order).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "not paid: payment stand-in");
        return result;
    }
}
