package com.galvarel.controller.gson.factory;

import com.galvarel.controller.gson.GsonTypeAdapterTool;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lenient reader of the app's own classes: anything but an object where one is expected is skipped
 * and gives null, and unknown names are skipped.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy fieldNamingStrategy;
    private final Excluder excluder;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingStrategy, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                || raw.getName().startsWith("java.") || raw.getName().startsWith("android.")) {
            return null; // left to Gson's own adapters
        }
        return new Adapter<>(constructorConstructor.get(type), getBoundFields(gson, type, raw));
    }

    private Map<String, BoundField> getBoundFields(Gson gson, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        Type declaredType = type.getType();
        while (raw != Object.class) {
            for (Field field : raw.getDeclaredFields()) {
                boolean serialize = !excluder.excludeField(field, true);
                boolean deserialize = !excluder.excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                String name = annotation == null ? fieldNamingStrategy.translateName(field) : annotation.value();
                if (!result.containsKey(name)) {
                    result.put(name, new BoundField(field, gson.getAdapter(TypeToken.get(fieldType)), serialize, deserialize));
                }
            }
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    private static final class BoundField {
        final Field field;
        final TypeAdapter<Object> adapter;
        final boolean serialize;
        final boolean deserialize;

        @SuppressWarnings("unchecked")
        BoundField(Field field, TypeAdapter<?> adapter, boolean serialize, boolean deserialize) {
            this.field = field;
            this.adapter = (TypeAdapter<Object>) adapter;
            this.serialize = serialize;
            this.deserialize = deserialize;
        }
    }

    private static final class Adapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> boundFields;

        Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token != JsonToken.BEGIN_OBJECT) {
                GsonTypeAdapterTool.log(Object.class, token.toString(), in.getPath());
                in.skipValue();
                return null;
            }
            T instance = constructor.construct();
            in.beginObject();
            try {
                while (in.hasNext()) {
                    BoundField field = boundFields.get(in.nextName());
                    if (field == null || !field.deserialize) {
                        in.skipValue();
                        continue;
                    }
                    Object value = field.adapter.read(in);
                    if (value != null || !field.field.getType().isPrimitive()) {
                        field.field.set(instance, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                for (Map.Entry<String, BoundField> entry : boundFields.entrySet()) {
                    BoundField field = entry.getValue();
                    if (field.serialize) {
                        out.name(entry.getKey());
                        field.adapter.write(out, field.field.get(value));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
            out.endObject();
        }
    }
}
