// Stand-in for Polyv's live status request (com.easefun.polyv.cloudclass.net): no server is asked; every channel
// answers live, in the normal mode.
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import io.reactivex.Observable;

public class PolyvLiveStatusApi {

    public Observable<PolyvLiveStatusVO> geLiveStatusJson(String channelId) {
        return Observable.just(new PolyvLiveStatusVO("live,normal"));
    }
}
