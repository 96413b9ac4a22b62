/*
 * Runs work off the calling thread through one shared instance that holds two pools: a cached pool
 * for one-off tasks and a three-thread scheduled pool for delayed and repeating tasks. getThread
 * calls the listener's befor on the caller's thread, then queues its run on the cached pool.
 * stopDelayThread shuts down the scheduled pool and clears it. Both scheduling methods rebuild the
 * pool first, so scheduling still works after a stop.
 */
package com.galvarel.library.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 子线程 工具类
 *
 */
public class ThreadUtil {

    private ThreadUtil() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        // Reached only through getInstance, so each pool is built once here.
        createScheduledThreadPool();
    }

    /**
     * 定传定长线程池（执行有规律重复的定时任务）
     */
    private void createScheduledThreadPool() {
        // The null check lets runDelayThread rebuild the pool after stopDelayThread has set it to
        // null.
        if (scheduledThreadPool == null) {
            // Three core threads: if more than three tasks fall due together, the extra ones wait
            // for a free thread.
            scheduledThreadPool = Executors.newScheduledThreadPool(3);
        }
    }

    private ExecutorService executorService;
    private ScheduledExecutorService scheduledThreadPool;

    private static ThreadUtil util;

    public static ThreadUtil getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (util == null) {
            util = new ThreadUtil();
        }
        return util;
    }

    public void RunThread(Runnable runnable) {
        executorService.execute(runnable);
    }

    public interface RuningListener {
        public void befor();

        public void run();
    }

    public void getThread(Context context, final RuningListener listener) {
        // befor runs on the calling thread and finishes before run is queued, so it can set up
        // state that the background work then reads.
        listener.befor();
        RunThread(new Runnable() {

            @Override
            public void run() {
                listener.run();
            }
        });
    }

    public void getThread(final RuningListener listener) {
        listener.befor();
        RunThread(new Runnable() {

            @Override
            public void run() {
                listener.run();
            }
        });
    }

    /**
     * 延迟执行
     *
     * @param runnable
     * @param time     执行时间， 毫秒
     */
    public void runDelayThread(Runnable runnable, int time) {
        createScheduledThreadPool();
        // The delay is in milliseconds; for example 500 runs the task once, about half a second
        // later.
        scheduledThreadPool.schedule(runnable, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 延迟后按固定周期重复执行
     *
     * @param runnable
     * @param initialDelay 首次延迟， 毫秒
     * @param period       执行周期， 毫秒
     */
    public ScheduledFuture<?> runDelayThread(Runnable runnable, int initialDelay, int period) {
        createScheduledThreadPool();
        // The returned future is the way to cancel only this repetition. For example, initialDelay
        // 1000 and period 200 fire at about 1.0 s, 1.2 s, 1.4 s and so on.
        return scheduledThreadPool.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public void stopDelayThread() {
        if (scheduledThreadPool != null && !scheduledThreadPool.isShutdown()) {
            // shutdown refuses new tasks, and nulling the field makes the next runDelayThread
            // build a fresh pool.
            scheduledThreadPool.shutdown();
            scheduledThreadPool = null;
        }
    }
}
