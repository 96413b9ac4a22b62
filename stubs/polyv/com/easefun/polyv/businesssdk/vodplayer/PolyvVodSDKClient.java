// Stand-in for Polyv's PolyvVodSDKClient (com.easefun.polyv.businesssdk.vodplayer): the app id and secret are taken.
package com.easefun.polyv.businesssdk.vodplayer;

public class PolyvVodSDKClient {

    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void initConfig(String appId, String appSecret) {
    }
}
