/*
 * Hands tasks to one process-wide scheduled pool, at once through execute or after a delay through
 * executeDelayed; delayed and immediate tasks share the same threads.
 */
package com.galvarel.library.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work on a shared pool; tasks may run side by side.
 */
public class AsyncExecutor {

    private static final AsyncExecutor INSTANCE = new AsyncExecutor();

    /**
     * At least two threads, e.g. 2 on a one-core device and 8 on eight cores.
     */
    private final ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
