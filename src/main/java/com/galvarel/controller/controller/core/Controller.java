package com.galvarel.controller.controller.core;

import android.os.Handler;
import android.os.Looper;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.HttpExceptionFilter;
import com.galvarel.controller.store.cache.MemoryCacheManager;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.controller.store.remote.store.HttpBizStore;
import com.galvarel.controller.utils.GsonUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the calls of HttpBizStore and reports each to its Listener on the main thread. Success is
 * status 200 and hands on data; other answers go through HttpExceptionFilter, and SEN001/SEN002
 * (not logged in, token expired) also send Events.NO_LOGIN, which logs the app out.
 */
public abstract class Controller {

    protected HttpBizStore getStore() {
        return HttpStoreManager.getInstance().create(HttpBizStore.class);
    }

    /**
     * The parameter map as a JSON body.
     */
    protected static RequestBody toJsonBody(Map<String, ?> params) {
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.getInstance().parse(params));
    }

    /**
     * The key of the answer kept for a cached call: its method and parameters.
     */
    protected static String cacheKey(String method, Map<String, ?> params) {
        return method + GsonUtils.getInstance().parse(params);
    }

    protected <T> void request(Call<BaseBean<T>> call, Listener<T> listener) {
        request(call, listener, null);
    }

    /**
     * With a cacheKey, the last answer of the logged-in account for that key comes first through
     * onCacheComplete, and a new answer replaces it.
     */
    protected <T> void request(Call<BaseBean<T>> call, Listener<T> listener, String cacheKey) {
        MemoryCacheManager cache = AccountManager.getInstance().getLoginAccount().getHttpCacheStoreManager().getMemoryCacheManager();
        runOnMain(() -> {
            listener.onStart(this);
            T cached = cacheKey == null ? null : cache.get(cacheKey);
            if (cached != null) {
                listener.onCacheComplete(this, cached);
            }
        });
        call.enqueue(new Callback<BaseBean<T>>() {
            @Override
            public void onResponse(Call<BaseBean<T>> call, Response<BaseBean<T>> response) {
                runOnMain(() -> {
                    BaseBean<T> result = response.body();
                    if (!response.isSuccessful()) {
                        listener.onError(Controller.this, HttpExceptionFilter.getInstance().filter(response));
                    } else if (result != null && result.getStatus() == 200) {
                        if (cacheKey != null && result.getData() != null) {
                            cache.put(cacheKey, result.getData());
                        }
                        listener.onNext(Controller.this, result.getData());
                    } else {
                        if (result != null && ("SEN001".equals(result.getCode()) || "SEN002".equals(result.getCode()))) {
                            RxBus.getDefault().send(Events.NO_LOGIN, result.getMsg());
                        }
                        listener.onError(Controller.this, HttpExceptionFilter.getInstance().filterRes(result));
                    }
                    listener.onComplete(Controller.this);
                });
            }

            @Override
            public void onFailure(Call<BaseBean<T>> call, Throwable t) {
                runOnMain(() -> {
                    listener.onError(Controller.this, HttpExceptionFilter.getInstance().filter(null));
                    listener.onComplete(Controller.this);
                });
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
