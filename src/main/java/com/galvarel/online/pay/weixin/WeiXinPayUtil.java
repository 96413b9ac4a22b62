/*
 * Starts a WeChat payment in two steps. weixinPay sends the amount, product name and order number
 * to the backend through BizController. When the backend answers with signed prepay data,
 * startPlay copies that data into a PayReq and hands it to the WeChat SDK, which opens the WeChat
 * app. A backend error reaches the caller through payResultCallBack.payFail; on the success path
 * this class calls no method of the callback.
 */
package com.galvarel.online.pay.weixin;

import android.content.Context;
import android.util.Log;

import com.galvarel.controller.bean.WeChatPrivateKeyBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.pay.PayResultCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class WeiXinPayUtil {
    /**
     * 支付正式流程
     *
     */
    public static void weixinPay(Context context,String totalAmount, String orderNo ,String productName, PayResultCallBack payResultCallBack) throws JSONException {
        //网络请求
        Map<String,Object> map = new HashMap<>();
        map.put("totalAmount",totalAmount);//总金额
        map.put("productName",productName);//产品名称
        map.put("ordRecordCode",orderNo);//订单号
        // The request is asynchronous: weixinPay returns at once, and onError or onNext runs later
        // when the backend answers.
        BizController.getInstance().getWeChatPrivateKey(map, new Listener<WeChatPrivateKeyBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }
            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Only the detail string of the ClientException reaches the caller.
                payResultCallBack.payFail(e.getDetail());
            }
            @Override
            public void onNext(Controller controller, WeChatPrivateKeyBean result) {
                super.onNext(controller, result);
                // The WeChat request can only be built after this reply, because every PayReq
                // field comes from the backend result.
                startPlay(context,orderNo,result,payResultCallBack);
            }
        });
    }

    private static void startPlay(Context context,String orderNo,WeChatPrivateKeyBean result,PayResultCallBack payResultCallBack) {
        Log.w("TTT"," result.getAppid():"+result.getAppid());
        Log.w("TTT"," PayContast.WXAPPID:YOUR_WECHAT_APP_ID");
        // The SDK instance is created with the app id from the backend response, so the id logged
        // just above is the one used.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, result.getAppid()); //初始化微信api
        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = result.getPackageX();
        request.nonceStr = result.getNoncestr();
        request.timeStamp = result.getTimestamp();
        // The signature is taken from the backend as is; the other PayReq fields are copied
        // unchanged so that they match what was signed.
        request.sign = result.getSign();
        request.extData = "app data"; // optional

        // sendReq only asks WeChat to open; the payment outcome does not come back through this
        // call.
        iwxapi.sendReq(request);//发送调起微信的请求
    }
}
