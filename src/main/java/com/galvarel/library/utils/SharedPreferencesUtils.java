/*
 * Wraps one MMKV handle behind a lazily created shared object, with typed put and get methods and
 * two static helpers that pick the method from a value's runtime type. getInstance(name, mode)
 * replaces the shared object, so every later getInstance() call, including those inside getParam
 * and setParam, reads and writes that store instead. Each get with a default returns it when the
 * key is missing.
 */
package com.galvarel.library.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store, kept in MMKV; SpMigrationUtil imports the old SharedPreferences
 * files into the same MMKV id.
 */
public class SharedPreferencesUtils {

    private static final String MMKV_NAME = "mmkv_poko";

    private static SharedPreferencesUtils instance;

    private final MMKV mmkv;

    private SharedPreferencesUtils(String name) {
        mmkv = MMKV.mmkvWithID(name);
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils(MMKV_NAME);
        }
        return instance;
    }

    /**
     * Opens the store under the given MMKV id; later getInstance() calls use it.
     */
    public static synchronized SharedPreferencesUtils getInstance(String name, int mode) {
        // Always replaces the instance, even when one already exists for another id; mode is not
        // read.
        instance = new SharedPreferencesUtils(name);
        return instance;
    }

    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    public void put(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    public void put(String key, long value) {
        mmkv.encode(key, value);
    }

    /**
     * A missing key reads as "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mmkv.decodeBool(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mmkv.decodeInt(key, defValue);
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mmkv.decodeLong(key, defValue);
    }

    public String[] allKeys() {
        return mmkv.allKeys();
    }

    public Object getObjectValue(String key) {
        // A missing key gives null.
        return mmkv.decodeString(key, null);
    }

    /**
     * Reads a value of the default's type from the same store.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferencesUtils sp = getInstance();
        // The default's type picks the decoder, so it must match how the key was written:
        // getParam(ctx, "n", 0) reads an int, while 0L reads a long.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default, e.g. a Float, falls to the string read with its toString text, and a
        // null default reads as a string with null default.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * As in getParam, the value's runtime type picks the encoder and context is not used; e.g.
     * Integer 5 goes through put(String, int).
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferencesUtils sp = getInstance();
        if (object instanceof Boolean) {
            sp.put(key, (Boolean) object);
        } else if (object instanceof Integer) {
            sp.put(key, (Integer) object);
        } else if (object instanceof Long) {
            sp.put(key, (Long) object);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 comes back through
            // getString as "1.5".
            sp.put(key, object == null ? null : object.toString());
        }
    }
}
