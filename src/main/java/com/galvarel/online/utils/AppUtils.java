/*
 * Brings this app's task to the front if a running task's top activity is from this package,
 * otherwise launches MainActivity; it can also read the app's display label.
 */
package com.galvarel.online.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.galvarel.online.ui.main.view.MainActivity;

import java.util.List;

public final class AppUtils {

    /**
     * 把本应用置于前台
     *
     * @return true ： 应用正在运行 ； false : 重新打开了主页面
     */
    public static boolean setForeground(Context mContext) {
        boolean isRunning = false;

        /**
         * 检测本应用是否处于运行状态
         */
        ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks through at most 100 running tasks; the first whose top activity belongs to this
        // package is moved to the front, and the search stops.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getPackageName().equals(mContext.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                isRunning = true;
                break;
            }
        }

        /**
         * 如果应用未在运行，重起应用
         */
        if (!isRunning) {
            // Runs only when no matching task was found, in which case false is returned.
            MainActivity.launch(mContext);
        }
        return isRunning;
    }

    /**
     * 获取APP名称
     */
    public static String getAPPName(Context context) {
        // Reads the label from the application info through PackageManager and converts the
        // CharSequence to a String.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

}
