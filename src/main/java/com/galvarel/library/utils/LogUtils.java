/*
 * Forwards messages to android.util.Log under a tag, all gated by one static switch; calls without
 * a tag use the fixed TAG.
 */
package com.galvarel.library.utils;

import android.util.Log;

/**
 * The app's logger over android.util.Log; LogUtilsTask turns it on or off at start-up.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    /**
     * Starts on, so messages logged before initLogUtils runs are still written.
     */
    private static boolean enabled = true;

    public static void initLogUtils(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void json(String tag, String json) {
        d(tag, json);
    }

    public static void printException(Exception e) {
        printException(TAG, e);
    }

    public static void printException(String tag, Exception e) {
        // The exception goes along too, so its stack trace is logged beside the message.
        if (enabled) Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
