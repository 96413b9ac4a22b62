/*
 * Holds the captured exchanges of two launches, the previous one and the current one, as the
 * object OkCache stores as JSON. clear empties both lists.
 */
package com.galvarel.online.request_watch;

import java.util.ArrayList;
import java.util.List;

public class LocalRequest {
    private final List<RequestCacheEntity> lastLaunch = new ArrayList<>(0);
    private final List<RequestCacheEntity> currentLaunch = new ArrayList<>(0);

    public List<RequestCacheEntity> getLastLaunch() {
        return lastLaunch;
    }

    public List<RequestCacheEntity> getCurrentLaunch() {
        return currentLaunch;
    }

    public void clear(){
        lastLaunch.clear();
        currentLaunch.clear();
    }
}
