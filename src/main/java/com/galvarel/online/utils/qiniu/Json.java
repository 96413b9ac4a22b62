/*
 * Converts between JSON text and Java objects with Gson, either through a StringMap built on a
 * string-keyed map or through any object or class.
 */
package com.galvarel.online.utils.qiniu;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class Json {

    private Json() {}

    public static String encode(StringMap stringMap) {
        return new Gson().toJson(stringMap.map());
    }

    /**
     * Unlike the StringMap overload, null fields are written as JSON null instead of being left
     * out.
     */
    public static String encode(Object o) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(o);
    }

    public static <T> T decode(final String jsonString, Class<T> tClass) {
        return new Gson().fromJson(jsonString, tClass);
    }

    public static StringMap decode(final String jsonString) {
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> result = new Gson().fromJson(jsonString, type);
        return new StringMap(result);
    }

}
