/*
 * Holds the Alipay and WeChat app ids and key strings used for payment; only RSA2_PRIVATE is
 * non-final and can be reassigned.
 */
package com.galvarel.online.pay;

public class PayContast {
    /**
     * 支付宝应用 APPID
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    // 商户私钥
    public static String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    /**
     * 微信应用 APPID
     */
    public static final String WXAPPID
            = "YOUR_WX_APP_ID";

    public static final String kWX_APPSECRET = "YOUR_WX_APP_SECRET";

}
