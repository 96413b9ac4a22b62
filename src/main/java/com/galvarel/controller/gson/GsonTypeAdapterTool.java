/*
 * Logging helpers for JSON type mismatches: each log overload writes a formatted line only when
 * checkType reports that a NUMBER token arrived for a non-numeric class, and DefaultValue holds
 * fallback constants per type.
 */
package com.galvarel.controller.gson;

import com.google.gson.stream.JsonToken;
import com.galvarel.library.utils.LogUtils;

public class GsonTypeAdapterTool {

    public static final String TAG = "GsonTypeAdapter";

    /**
     * 打印出expected value but its token,如果是已经有类型默认值，打印detail值
     */
    private static final String LOG_FORMAT = "excepted %s but its %s : %s";
    /**
     * Same as LOG_FORMAT with the read value as a fourth argument.
     */
    private static final String LOG_FORMAT_WITH_VALUE = "excepted %s but its %s : %s , value is %s";

    /**
     * The Boolean goes through String.valueOf, so a null value prints as null.
     */
    public static void log(Class cls, String token, String key, Boolean val){
        if(checkType(cls, token)){
            LogUtils.d(TAG, String.format(LOG_FORMAT_WITH_VALUE, cls.getSimpleName(), token, key, String.valueOf(val)));
        }
    }

    public static void log(Class cls, String token, String key, String val){
        if(checkType(cls, token)){
            LogUtils.d(TAG, String.format(LOG_FORMAT_WITH_VALUE, cls.getSimpleName(), token, key, val));
        }
    }

    public static void log(Class cls, String token, String key){
        if(checkType(cls, token)){
            LogUtils.d(TAG, String.format(LOG_FORMAT, cls.getSimpleName(), token, key));
        }
    }

    /**
     * True only for a NUMBER token and a class outside int, float, double and long in boxed or
     * primitive form; for example String.class with NUMBER gives true, Integer.class with NUMBER
     * false, and any non-NUMBER token false.
     */
    private static boolean checkType(Class cls, String token){
        if(!JsonToken.NUMBER.toString().equals(token)){
            return false;
        }
        return cls.equals(Integer.class)
                || cls.equals(int.class)
                || cls.equals(Float.class)
                || cls.equals(float.class)
                || cls.equals(Double.class)
                || cls.equals(double.class)
                || cls.equals(Long.class)
                || cls.equals(long.class) ? (false) : (true);
    }

    public static void printException(Exception e){
        LogUtils.printException(TAG, e);
    }

    public static class DefaultValue{
        public static final int INT_DEFAULT_VALUE = 0;
        public static final String STRING_DEFAULT_VALUE = "";
        public static final boolean BOOLEAN_DEFAULT_VALUE = false;
        public static final double DOUBLE_DEFAULT_VALUE = 0d;
        public static final long LONG_DEFAULT_VALUE = 0l;
    }
}
