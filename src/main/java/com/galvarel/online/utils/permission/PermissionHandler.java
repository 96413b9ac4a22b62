/*
 * Requests runtime permissions through a headless PermissionInvisibleFragment attached under a
 * fixed tag, and reuses that fragment if it already exists. A request first removes permissions
 * that are already granted, then hands the rest to the fragment, which asks the system and reports
 * through IPermissionResult. If nothing remains to ask, or the device is below API 23, onSuccess
 * runs synchronously. If no FragmentActivity could be resolved, every request silently does
 * nothing.
 */
package com.galvarel.online.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionHandler {
    private static final String FRAGMENT_TAG = "INVISIBLE_FRAGMENT";
    private static final String TAG = "PermissionHandler";

    private FragmentActivity mActivity;
    private FragmentManager mFragmentManager;


    /**
     * This is the default request code for the overloads that do not take one. The fragment
     * ignores results that carry any other code.
     */
    private int mRequestCode = 54124;

    /**
     * Uses the fragment's child manager, so the headless fragment is scoped to the calling
     * fragment. When the fragment has no activity yet, it falls back to the last tracked activity.
     * If that activity is not a FragmentActivity, both fields stay null and every request becomes
     * a no-op.
     */
    private PermissionHandler(Fragment fragment) {
        if (fragment.getActivity() != null) {
            mActivity = fragment.getActivity();
            mFragmentManager = fragment.getChildFragmentManager();
        } else {
            Activity lastActivity = ActivityManager.getInstance().getLastActivity();
            if (lastActivity instanceof FragmentActivity){
                mActivity = ((FragmentActivity) lastActivity);
                mFragmentManager = ((FragmentActivity) lastActivity).getSupportFragmentManager();
            }
        }
        // Attaching the headless fragment at construction means it already exists when
        // requestPermission runs.
        getInvisibleFragment();
    }

    private PermissionHandler(FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = mActivity.getSupportFragmentManager();
        getInvisibleFragment();
    }
    public static PermissionHandler with(FragmentActivity activity) {
        return new PermissionHandler(activity);
    }

    public static PermissionHandler with(Fragment activity) {
        return new PermissionHandler(activity);
    }
    /**
     * Passes no callback and turns notice on, so a denial only shows the permissions dialog.
     */
    public void requestPermission(String... permissions) {
        requestPermission(null, mRequestCode, true, permissions);
    }
    public void requestPermission(IPermissionResult permissionResult, String... permissions) {
        requestPermission(permissionResult, mRequestCode, true, permissions);
    }

    public void requestPermission(IPermissionResult result, boolean notice, String... permissions) {
        requestPermission(result, mRequestCode, notice, permissions);
    }

    /**
     * Before API 23 permissions are granted at install time, so success is immediate. Otherwise,
     * already granted entries are dropped: asking for CAMERA and RECORD_AUDIO with CAMERA granted
     * asks only for RECORD_AUDIO. If nothing remains, onSuccess runs synchronously on the calling
     * thread.
     */
    public void requestPermission(IPermissionResult runnable, int requestCode, boolean notice, String... permissions) {
        if (!available()){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> strings = new ArrayList<>(Arrays.asList(permissions));
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                final String permission = iterator.next();
                if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                    iterator.remove();
                }
            }
            if (strings.size() > 0) {
                String[] permissionsArrays = strings.toArray(new String[]{});
                getInvisibleFragment().execute(runnable, permissionsArrays, notice, requestCode);
            } else {
                LogUtils.d(TAG, "requestPermission() : 所有权限都以授权,执行 runnable");

                if (runnable != null) {
                    runnable.onSuccess();
                }
            }
        } else {
            LogUtils.d(TAG, "requestPermission() : 版本小于6.0 直接执行 runnable");
            if (runnable != null) {
                runnable.onSuccess();
            }

        }
    }

    private boolean available() {
        return mActivity != null && mFragmentManager != null;
    }

    private PermissionInvisibleFragment getInvisibleFragment() {
        if (available()) {
            Fragment fragment = mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                return (PermissionInvisibleFragment) fragment;
            }
            fragment = new PermissionInvisibleFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so the next
            // findFragmentByTag call finds it and no duplicate is added. It also does not throw
            // after the activity has saved its state.
            mFragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            return (PermissionInvisibleFragment) fragment;
        }
        // This is reached only when available() is false. requestPermission checks available()
        // first, so it never calls execute on this null.
        return null;
    }

    public interface IPermissionResult {
        void onSuccess();
        void onError();
    }

}
