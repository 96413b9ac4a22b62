/*
 * Holds one Gson built from GsonTypeTools' builder and wraps its toJson and fromJson calls.
 */
package com.galvarel.controller.utils;

import com.galvarel.controller.gson.GsonTypeTools;
import com.google.gson.Gson;

/**
 * The one Gson of the app, with the lenient adapters of GsonTypeTools.
 */
public class GsonUtils {
    private final Gson gson = GsonTypeTools.getSampleBuilder().create();

    public static GsonUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance, so the Gson is built once, lazily and
     * without locking.
     */
    private static class SingletonHolder {
        private static final GsonUtils INSTANCE = new GsonUtils();
    }

    private GsonUtils() {
    }

    public Gson getGson() {
        return gson;
    }

    public String parse(Object object) {
        return gson.toJson(object);
    }

    public <T> T parse(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }
}
