// Stand-in for Polyv's PolyvLiveSDKClient (com.easefun.polyv.cloudclass.config): the app id and secret are taken.
package com.easefun.polyv.cloudclass.config;

public class PolyvLiveSDKClient {

    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
