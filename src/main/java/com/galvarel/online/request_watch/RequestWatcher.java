/*
 * Each method scans one class's declared fields for an exact name, makes the matching field
 * accessible and reads or writes it. A caller can take the client out of an HttpStoreManager, read
 * its interceptor list and put a new list back. When no field has that name, the getters return
 * null and setInterceptors does nothing.
 */
package com.galvarel.online.request_watch;

import com.galvarel.controller.store.remote.HttpStoreManager;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 通过反射读取和替换 OkHttpClient 及其拦截器
 */
public class RequestWatcher {

    public static void addDebugInterceptor() {

    }

    public static OkHttpClient getClient(HttpStoreManager manager) throws IllegalAccessException {
        Field[] fields = HttpStoreManager.class.getDeclaredFields();
        for (Field field : fields) {
            if ("mOkHttpClient".equals(field.getName())) {
                field.setAccessible(true);
                OkHttpClient okHttpClient = (OkHttpClient) field.get(manager);
                // A null value does not end the scan, but no other declared field can share the
                // name, so the method falls through to return null.
                if (okHttpClient != null) return okHttpClient;
            }
        }
        return null;
    }

    public static List<Interceptor> getInterceptors(OkHttpClient okHttpClient) throws IllegalAccessException {
        Field[] fields = OkHttpClient.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("interceptors")) {
                field.setAccessible(true);
                Object dispatcher = field.get(okHttpClient);
                if (dispatcher != null) {
                    // The field's own list object is returned, not a copy, and its element type is
                    // not checked.
                    return (List<Interceptor>) dispatcher;
                }
            }
        }
        return null;
    }

    public static void setInterceptors(OkHttpClient okHttpClient, List<Interceptor> interceptors) throws IllegalAccessException {
        Field[] fields = OkHttpClient.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("interceptors")) {
                field.setAccessible(true);
                field.set(okHttpClient, interceptors);
                break;
            }
        }
    }

}
