/*
 * Puts a logging step in front of the process's existing uncaught-exception handler. initHandler
 * wraps whatever handler is installed, and uncaughtException logs through save before handing off,
 * so the usual crash behaviour still follows.
 */
package com.galvarel.online.crash;

import android.util.Log;

import com.galvarel.online.base.ExopyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes crashes to Logcat: the ones the application's main loop catches (save) and, once
 * installed, uncaught ones, which then go on to the previous handler.
 */
public class DebugCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "DebugCrashHandler";

    private final Thread.UncaughtExceptionHandler previousHandler;

    private DebugCrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    public static void initHandler(ExopyApplication application) {
        // Calling this twice wraps the wrapper, so each crash is then logged twice.
        Thread.setDefaultUncaughtExceptionHandler(new DebugCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static void save(Thread thread, Throwable throwable) {
        StringWriter text = new StringWriter();
        text.write("thread " + thread.getName() + ": ");
        // The thread name comes first, then the full trace with its causes, all in one error log
        // entry.
        throwable.printStackTrace(new PrintWriter(text));
        Log.e(TAG, text.toString());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        save(thread, throwable);
        // With no earlier handler the crash is only logged, and the thread still ends.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
