/*
 * Keeps a process-wide stack of live activities so that code without an Activity reference can
 * reach the top one, close activities by instance or by class, or close everything and exit. The
 * stack is static and created lazily by addActivity; until then every query returns null or false
 * and every close does nothing. Callers push in addActivity and pop with removeActivity(Activity)
 * so the stack mirrors the real back stack. getLastActivity also prunes entries that are finishing
 * from the top.
 */
package com.galvarel.library.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理，可解决大多数的Activity引用问题
 *
 */
public class ActivityManager {
    /**
     * Static, so it is shared by every ActivityManager instance and outlives any one of them.
     */
    private static Stack<Activity> activityStack;

    private static ActivityManager instance;

    private ActivityManager() {
    }

    /**
     * 获取Activity管理实例
     */
    public static ActivityManager getInstance() {
        // Lazily created singleton; the instance itself holds no state beyond the shared static
        // stack.
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 将Activity加入堆栈，堆栈未初始化时先初始化
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取最后一个Activity，当Activity被意外回收的时候可解决NullPointException
     * TODO 该方法在多线程的时候可能存在异常
     */
    public Activity getLastActivity() {
        Activity activity = null;
        if (activityStack != null && !activityStack.empty()) {

            // Drops finishing activities off the top until a live one is found; if every entry is
            // finishing, the stack ends up empty and null is returned.
            while (!activityStack.empty()) {
                if (activityStack.lastElement().isFinishing()) {
                    activityStack.remove(activityStack.lastElement());
                } else {
                    activity = activityStack.lastElement();
                    break;
                }
            }
        }
        return activity;
    }

    /**
     * 关闭堆栈中最后一个Activity，不将其移出堆栈
     */
    public void finishActivity() {
        if (activityStack != null && !activityStack.empty()) {
            // The activity stays in the stack, so a later getLastActivity will skip it and drop it
            // once isFinishing reports true.
            Activity activity = activityStack.lastElement();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 将传入的Activity移除出堆栈，并关闭该Activity
     *
     * @param activity 需要从堆栈移除的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null && !activityStack.empty()) {
            // Removes the first matching instance only, and finish runs even when the activity was
            // not in the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 根据传入的类来移除出堆栈，并关闭对应的Activity
     */
    public void removeActivity(Class<?> activityClass) {
        if (activityStack != null && !activityStack.empty()) {
            // 遍历副本，finishActivity 会修改堆栈
            for (Activity activity : new ArrayList<Activity>(activityStack)) {
                // Exact class match, so subclasses of activityClass are not closed.
                if (activity.getClass().equals(activityClass)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * 判断Activity是否存在
     */
    public boolean ActivityExist(Class<?> activityClass) {
        if (activityStack != null && !activityStack.empty()) {
            for (Activity activity : activityStack) {
                // Exact class match as in removeActivity(Class); an instance of a subclass does
                // not count.
                if (activity.getClass().equals(activityClass)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将Activity出堆栈，不关闭Activity
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null && !activityStack.empty()) {
            // Pops the entry without calling finish, for an activity that is already going away by
            // itself.
            activityStack.remove(activity);
        }
    }

    /**
     * 将堆栈中的Activity全部释放，并清空堆栈
     */
    public void finishAllActivity() {
        if (activityStack != null && !activityStack.empty()) {
            // 先复制到列表中再逐个关闭，避免遍历堆栈时堆栈被修改
            List<Activity> activityList = new ArrayList<Activity>();
            int activityStackSize = activityStack.size();
            for(int i = 0; i < activityStackSize; i++) {
                // Null entries are skipped so the finish loop below can call methods on each
                // element.
                if(activityStack.get(i) != null) {
                    activityList.add(activityStack.get(i));
                }
            }
            for (Activity ac : activityList) {
                // Activities already finishing are not asked to finish a second time.
                if(!ac.isFinishing()) {
                    ac.finish();
                }
            }
            activityList.clear();
            // The stack is emptied here in one step rather than entry by entry as each activity
            // finishes.
            activityStack.clear();
        }
    }

    /**
     * 退出整个APP
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            android.app.ActivityManager activityMgr = (android.app.ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks the system service to end the package, then System.exit ends the process; any
            // exception thrown along the way is caught and ignored.
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
