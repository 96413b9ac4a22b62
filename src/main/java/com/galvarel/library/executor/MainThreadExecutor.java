/*
 * Posts runnables to the main looper after a delay through one lazily created shared handler;
 * getInstance is synchronized so two threads can't create two instances.
 */
package com.galvarel.library.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay.
 */
public class MainThreadExecutor {

    private static MainThreadExecutor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
