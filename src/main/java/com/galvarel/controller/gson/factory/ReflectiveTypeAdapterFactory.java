/*
 * Builds Gson's internal reflective factory from the given constructor source, naming strategy and
 * excluder, then forwards create to it unchanged. The adapters it returns map object fields to
 * JSON names through the given FieldNamingStrategy and skip whatever the Excluder excludes.
 */
package com.galvarel.controller.gson.factory;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Gson's own reflective factory with the three-argument constructor GsonTypeTools uses (it builds
 * it and registers it nowhere).
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory delegate;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingStrategy, Excluder excluder) {
        // The fourth argument is a new JsonAdapterAnnotationTypeAdapterFactory on the same
        // ConstructorConstructor, which the delegate uses to honour @JsonAdapter on fields. It is
        // not the instance held by any Gson object.
        delegate = new com.google.gson.internal.bind.ReflectiveTypeAdapterFactory(constructorConstructor, fieldNamingStrategy,
                excluder, new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor));
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return delegate.create(gson, type);
    }
}
