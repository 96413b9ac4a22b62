/*
 * Two groups of JSON helpers: getSampleBuilder returns a GsonBuilder with the project's int, long,
 * boolean, double and String adapter factories registered; readArray, readObject and the recursive
 * readJson consume and discard a whole JSON value from a JsonReader; errorTrack builds a text
 * report of the main thread's stack plus the reader's current token and path.
 */
package com.galvarel.controller.gson;

import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.galvarel.controller.gson.adapter.BooleanTypeAdapter;
import com.galvarel.controller.gson.adapter.DoubleTypeAdapter;
import com.galvarel.controller.gson.adapter.IntTypeAdapter;
import com.galvarel.controller.gson.adapter.LongTypeAdapter;
import com.galvarel.controller.gson.adapter.StringAdapter;
import com.galvarel.controller.gson.factory.CollectionTypeAdapterFactory;
import com.galvarel.controller.gson.factory.ReflectiveTypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 销毁未知类型的数据类型工具
 */
public class GsonTypeTools {

    public static GsonBuilder getSampleBuilder(){
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Reads GsonBuilder's private instanceCreators field by reflection; if the field is
            // absent or inaccessible the exception lands in the catch.
            Field declaredField = gsonBuilder.getClass().getDeclaredField("instanceCreators");
            declaredField.setAccessible(true);
            Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) declaredField.get(gsonBuilder);
            ConstructorConstructor constructorConstructor = new ConstructorConstructor(instanceCreators);
            ReflectiveTypeAdapterFactory reflectiveTypeAdapterFactory = new ReflectiveTypeAdapterFactory(constructorConstructor, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT);
            CollectionTypeAdapterFactory adapterFactory = new CollectionTypeAdapterFactory(constructorConstructor);
            return (new GsonBuilder())
                    .registerTypeAdapterFactory(IntTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(LongTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(BooleanTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(DoubleTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(StringAdapter.createFactory());
        }catch (Exception e){
            // A failure is only printed; the catch returns a builder configured the same as the
            // try branch, so callers get the same five factories either way.
            e.printStackTrace();
            return (new GsonBuilder())
                    .registerTypeAdapterFactory(IntTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(LongTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(BooleanTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(DoubleTypeAdapter.createFactory())
                    .registerTypeAdapterFactory(StringAdapter.createFactory());
        }
    }

    /**
     * Precondition: the reader's next token is BEGIN_ARRAY; the whole array, including nested
     * values, is consumed and discarded.
     */
    public static void readArray(JsonReader in)throws IOException{
        in.beginArray();
        readJson(in);
        in.endArray();
    }

    public static void readObject(JsonReader in)throws IOException{
        in.beginObject();
        readJson(in);
        in.endObject();
    }

    /**
     * Consumes every remaining element of the current container, recursing for nested arrays
     * directly and for objects through readObject; for {"a":[1,"x"]}, readObject opens the object,
     * the loop reads name a, enters the array to read 1 and "x", closes it, finds no next element
     * and returns for endObject.
     */
    private static void readJson(JsonReader in) throws IOException{
        while(in.hasNext()){

            if(in.peek() == JsonToken.BEGIN_ARRAY){
                in.beginArray();
                readJson(in);
                in.endArray();
            } else if(in.peek() == JsonToken.NUMBER){
                // Values are read only to advance the reader; the locals are discarded.
                double d = in.nextDouble();
            } else if(in.peek() == JsonToken.STRING){
                String s = in.nextString();
            } else if(in.peek() == JsonToken.NULL){
                in.nextNull();
            } else if(in.peek() == JsonToken.NAME){
                in.nextName();
            } else if(in.peek() == JsonToken.BOOLEAN){
                boolean b = in.nextBoolean();
            } else if(in.peek() == JsonToken.BEGIN_OBJECT){
                readObject(in);
            }

        }
    }

    public static String errorTrack(JsonReader in, String expected){
        // Uses the main thread's stack, not the calling thread's, so a call from a background
        // thread reports main-thread frames.
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] elements = mainThread.getStackTrace();
        StringBuilder builder = new StringBuilder();

        int length = elements.length;
        for (int i = 0; i < length; i++) {
            StackTraceElement element = elements[i];
            String threadTrace = element.getClassName() + "." + element.getMethodName() + "(" + element.getLineNumber() + ")\n";
            builder.append(threadTrace);
        }
        // peek does not consume the token; if it throws, the trace is printed and the report ends
        // after the stack frames.
        try {
            builder.append("Expected a "+expected+" but was " + in.peek() + " path " + in.getPath());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return builder.toString();
    }

}
