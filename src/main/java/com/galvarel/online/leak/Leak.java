/*
 * Opens the LeakCanary leak list screen, finding its activity class by name so the app needs no
 * compile-time reference to it.
 */
package com.galvarel.online.leak;

import android.app.Activity;
import android.content.Intent;

public class Leak {

    /**
     * 通过反射打开LeakCanary的泄漏列表页面,类不存在时不做处理
     *
     * @param activity
     */
    public static void launchLeakActivity(Activity activity) {
        try {
            Class<?> leakClass = Class.forName("leakcanary.internal.activity.LeakActivity");
            if (leakClass != null) {
                Intent main = new Intent(activity, leakClass);
                // NEW_TASK opens the screen in its own task.
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(main);
            }
        } catch (ClassNotFoundException e) {
            // When LeakCanary is not present, only a stack trace is printed.
            e.printStackTrace();
        }
    }
}
