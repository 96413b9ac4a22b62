package com.galvarel.controller.utils;

import com.galvarel.library.utils.LogUtils;

/**
 * 使用日志: one line per failure the app wants kept (what, on which data, the code, the detail).
 */
public class UseLogUtil {
    private static final String TAG = "UseLog";

    public static void putUseTime(String event, String data, String code, String detail) {
        LogUtils.w(TAG, event + " " + data + " " + code + " " + detail);
    }
}
