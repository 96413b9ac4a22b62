/*
 * Startup task that turns off JPushInterface debug mode and then initializes it with the
 * application instance.
 */
package com.galvarel.online.task;

import cn.jpush.android.api.JPushInterface;

import com.galvarel.online.base.ExopyApplication;

public class JPushTask extends BaseTask {

    @Override
    public void run() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init((ExopyApplication.getExopyApplicationInstance()));
    }
}
