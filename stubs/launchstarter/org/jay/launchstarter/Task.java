// Stand-in for launchstarter's Task: one start-up job for the TaskDispatcher.
package org.jay.launchstarter;

public abstract class Task implements Runnable {

    /**
     * A task that answers true holds up TaskDispatcher.await until it has run.
     */
    public boolean needWait() {
        return false;
    }
}
