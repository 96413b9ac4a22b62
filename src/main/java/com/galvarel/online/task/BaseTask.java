/*
 * Base class for startup tasks that makes every subclass answer true to needWait unless it
 * overrides it.
 */
package com.galvarel.online.task;

import org.jay.launchstarter.Task;

public abstract class BaseTask extends Task {

    @Override
    public boolean needWait() {
        return true;
    }
}
