package com.galvarel.library.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TUtil {

    /**
     * A new instance of the i-th type argument of o's generic superclass (e.g. the presenter P of
     * FooActivity extends BaseActivity&lt;FooPresenter&gt;); null when the class names no such
     * type or it can't be made with a public no-arg constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Type superclass = o.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[i];
        if (!(type instanceof Class)) {
            return null;
        }
        try {
            return ((Class<T>) type).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
