// Stand-in for launchstarter's TaskDispatcher: runs start-up tasks on background threads.
package org.jay.launchstarter;

import android.content.Context;

import org.jay.launchstarter.utils.DispatcherLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {

    private final List<Task> tasks = new ArrayList<>();
    private CountDownLatch waitLatch = new CountDownLatch(0);

    /**
     * Nothing to set up: the tasks all run in this process.
     */
    public static void init(Context context) {
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        tasks.add(task);
        return this;
    }

    /**
     * Every task goes to the pool at once, in no set order, unlike launchstarter, which orders
     * tasks by their dependencies and can keep some on the main thread.
     */
    public void start() {
        int waiting = 0;
        for (Task task : tasks) {
            if (task.needWait()) {
                waiting++;
            }
        }
        CountDownLatch latch = new CountDownLatch(waiting);
        waitLatch = latch;
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, Math.min(tasks.size(), Runtime.getRuntime().availableProcessors())));
        for (Task task : tasks) {
            executor.execute(() -> {
                long begin = System.nanoTime();
                try {
                    task.run();
                } finally {
                    DispatcherLog.i(task.getClass().getSimpleName() + " took " + (System.nanoTime() - begin) / 1000000 + " ms");
                    if (task.needWait()) {
                        latch.countDown();
                    }
                }
            });
        }
        executor.shutdown();
    }

    /**
     * Blocks until every task that needs waiting for has run.
     */
    public void await() {
        try {
            waitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
