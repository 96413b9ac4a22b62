/*
 * Wraps Bugly's crash-report API to report exceptions the app has already caught.
 */
package com.galvarel.library.utils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly日志提交
 */
public class BuglyLogUtils {

    /**
     * 上报已捕获的异常
     */
    public static void postCatchedException(Throwable e) {
        CrashReport.postCatchedException(e);
    }
}
