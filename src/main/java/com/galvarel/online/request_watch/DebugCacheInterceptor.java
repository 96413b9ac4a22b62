/*
 * Passes each request straight down the OkHttp chain and returns its response unchanged, recording
 * nothing itself.
 */
package com.galvarel.online.request_watch;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DebugCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
