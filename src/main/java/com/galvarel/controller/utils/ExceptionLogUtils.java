/*
 * Writes a caught exception's message and stack trace to the app log, then forwards the exception
 * to the crash-report service.
 */
package com.galvarel.controller.utils;

import com.galvarel.library.utils.BuglyLogUtils;
import com.galvarel.library.utils.LogUtils;

/**
 * 已捕获异常的日志: logged, then reported to Bugly.
 */
public class ExceptionLogUtils {

    public static void postCatchedException(String tag, String message, Exception e) {
        LogUtils.e(tag, message);
        LogUtils.printException(tag, e);
        BuglyLogUtils.postCatchedException(e);
    }
}
