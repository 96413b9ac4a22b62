/*
 * Startup task that hands the ExopyApplication instance to FlowManager.init when the task runs.
 */
package com.galvarel.online.task;

import com.galvarel.online.base.ExopyApplication;
import com.raizlabs.android.dbflow.config.FlowManager;

public class FlowManagerTask extends BaseTask {

    @Override
    public void run() {
        FlowManager.init(ExopyApplication.getExopyApplicationInstance());
    }
}
