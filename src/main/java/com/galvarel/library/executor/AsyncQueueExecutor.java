package com.galvarel.library.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work on one thread: tasks run one after another in the order they come due.
 */
public class AsyncQueueExecutor {

    private static final AsyncQueueExecutor INSTANCE = new AsyncQueueExecutor();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static AsyncQueueExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
