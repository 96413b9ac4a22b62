package com.galvarel.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device, version and soft-keyboard helpers.
 */
public class AndroidUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The stack trace of the throwable as text; "" for null.
     */
    public static String getLog(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }

    /**
     * versionCode of the installed app; 0 when it can't be read.
     */
    public static int getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of the installed app, e.g. "2.3.1"; "" when it can't be read.
     */
    public static String getVersionNum(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version as shown in a settings row, e.g. "V2.3.1".
     */
    public static String getVersionNum2(Context context) {
        return "V" + getVersionNum(context);
    }

    /**
     * The version as shown under the settings list, e.g. "当前版本 V2.3.1".
     */
    public static String getVersionNum3(Context context) {
        return "当前版本 " + getVersionNum2(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printException(e);
            return null;
        }
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the field and opens the keyboard for it.
     */
    public static void showSoftInputFromWindow(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
