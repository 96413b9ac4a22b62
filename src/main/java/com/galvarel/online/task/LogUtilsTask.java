/*
 * Startup task that calls LogUtils.initLogUtils with false.
 */
package com.galvarel.online.task;

import com.galvarel.library.utils.LogUtils;

public class LogUtilsTask extends BaseTask {

    @Override
    public void run() {
        LogUtils.initLogUtils(false);
    }
}
