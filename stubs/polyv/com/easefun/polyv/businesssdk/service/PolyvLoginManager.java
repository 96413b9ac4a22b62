// Stand-in for Polyv's PolyvLoginManager (com.easefun.polyv.businesssdk.service): no account is reached; the token
// check answers success on the main thread.
package com.easefun.polyv.businesssdk.service;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

public class PolyvLoginManager {

    public static void checkLoginToken(String userId, String appSecret, String appId, String channelId, String vid,
                                       final PolyvrResponseCallback<PolyvResponseBean> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new PolyvResponseBean("success"));
            }
        });
    }
}
