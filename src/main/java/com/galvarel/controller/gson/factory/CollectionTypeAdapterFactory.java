/*
 * Every create call goes to Gson's internal collection factory, built from the given
 * ConstructorConstructor. It returns an adapter only for Collection types and null for any other
 * type, so Gson moves on to its next factory.
 */
package com.galvarel.controller.gson.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Gson's own collection factory under the name GsonTypeTools builds (and registers nowhere).
 */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Fixed at construction; this class adds no state of its own.
     */
    private final TypeAdapterFactory delegate;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        delegate = new com.google.gson.internal.bind.CollectionTypeAdapterFactory(constructorConstructor);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return delegate.create(gson, typeToken);
    }
}
