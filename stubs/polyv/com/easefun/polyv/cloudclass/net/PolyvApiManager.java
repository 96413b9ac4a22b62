// Stand-in for Polyv's PolyvApiManager (com.easefun.polyv.cloudclass.net): hands out the live status request.
package com.easefun.polyv.cloudclass.net;

public class PolyvApiManager {

    private static final PolyvLiveStatusApi LIVE_STATUS_API = new PolyvLiveStatusApi();

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }
}
