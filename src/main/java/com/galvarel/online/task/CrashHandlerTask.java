/*
 * Startup task that installs DebugCrashHandler, passing it the ExopyApplication instance.
 */
package com.galvarel.online.task;

import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.crash.DebugCrashHandler;

public class CrashHandlerTask extends BaseTask {

    @Override
    public void run() {
        DebugCrashHandler.initHandler(ExopyApplication.getExopyApplicationInstance());
    }
}
