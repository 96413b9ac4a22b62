/*
 * Keeps a log of captured HTTP responses across app launches in an MMKV store, as one LocalRequest
 * serialized to JSON under "localRequests". The first add in a process loads that store lazily. If
 * the previous run left current entries, add moves them into the last-launch list, marked
 * LAST_TYPE, and then appends. Later adds only append. Every add rewrites the whole JSON, and
 * clear blanks both the stored string and the in-memory lists.
 */
package com.galvarel.online.request_watch;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import okhttp3.Response;

public class OkCache {
    private static volatile OkCache INSTANCE;
    private final Gson gson = GsonUtils.getGson();
    /**
     * Stays true until the first add of this process, which marks the boundary between the
     * previous launch and this one.
     */
    private boolean isFist = true;
    private LocalRequest localRequest;
    /**
     * MULTI_PROCESS_MODE lets several processes of the app open the same store.
     */
    private final MMKV mMkv = MMKV.mmkvWithID("requestKeeper", MMKV.MULTI_PROCESS_MODE);
    private static final Object lock = new Object();

    public static OkCache getInstance() {
        if (INSTANCE == null) {
            synchronized (lock) {
                if (INSTANCE == null) {
                    INSTANCE = new OkCache();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized void add(Response response) {
        if (localRequest == null) {
            String localRequests = mMkv.getString("localRequests","");
            if (TextUtils.isEmpty(localRequests)) {
                localRequest = new LocalRequest();
            } else {
                localRequest = gson.fromJson(localRequests, LocalRequest.class);
            }
        }
        // Example: the previous run left 5 current entries and 2 last ones. The first add replaces
        // the 2 with the 5, now LAST_TYPE, and the current list then holds only the new entry. If
        // the previous run left none, the old last list is kept.
        if (isFist && localRequest.getCurrentLaunch().size() > 0) {
            localRequest.getLastLaunch().clear();
            localRequest.getLastLaunch().addAll(localRequest.getCurrentLaunch());
            // 给现在的上一次列表更改 Type
            for (RequestCacheEntity temp : localRequest.getLastLaunch()) {
                temp.setType(RequestCacheEntity.LAST_TYPE);
            }
            localRequest.getCurrentLaunch().clear();
        }
        localRequest.getCurrentLaunch().add(new RequestCacheEntity(response));
        mMkv.edit().putString("localRequests",gson.toJson(localRequest)).apply();
        isFist = false;
    }

    /**
     * isFist and the loaded localRequest object are not reset, so later adds keep appending to the
     * emptied in-memory lists.
     */
    public synchronized void clear() {
        if (mMkv != null) {
            mMkv.edit().putString("localRequests","").apply();
        }
        if (localRequest != null) {
            localRequest.clear();
        }
    }

}
