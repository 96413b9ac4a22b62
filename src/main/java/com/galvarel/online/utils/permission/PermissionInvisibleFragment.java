/*
 * Headless fragment that performs one permission request and maps the system's answer to a stored
 * callback. execute stores the callback, the notice flag and the request code, then calls
 * requestPermissions. onRequestPermissionsResult later reads those same fields. Each execute
 * overwrites them, so only the most recent caller is notified.
 */
package com.galvarel.online.utils.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.utils.DialogUtil;

public class PermissionInvisibleFragment extends Fragment {
    public static final String TAG = "PermissionInvisibleFragment";
    private PermissionHandler.IPermissionResult mListener;
    private boolean mNotice;
    private int mRequestCode;



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult()");

        // Results for any other request code are ignored.
        if (requestCode == mRequestCode) {
            // The platform reports an empty result when the request was interrupted, and that
            // counts as a failure here.
            if (grantResults.length == 0) {
                LogUtils.e(TAG, "onRequestPermissionsResult() 一个权限都没有处理");
                executeError();
                // With notice on, the permissions dialog is shown after the onError callback.
                if (mNotice) {
                    DialogUtil.showRequestPermissionsDialog(getActivity());
                }

                return;
            }
            // A single denial is enough: onError fires once and the loop stops, even if the other
            // permissions were granted.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    LogUtils.e(TAG, "onRequestPermissionsResult() 有些权限被拒绝了");
                    executeError();
                    if (mNotice) {
                        DialogUtil.showRequestPermissionsDialog(getActivity());
                    }

                    return;
                }
            }

            LogUtils.d(TAG, "onRequestPermissionsResult() 所有权限都授权了,执行 runnable");
            executeOnSuccess();
        }
    }

    public void execute(PermissionHandler.IPermissionResult runnable, String[] permissions, boolean notice, int requestCode) {
        mListener = runnable;
        mNotice = notice;
        mRequestCode = requestCode;
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            builder.append(permission).append(";");
        }
        LogUtils.d(TAG, "execute : " + builder.toString());
        requestPermissions(permissions, requestCode);
    }

    /**
     * A null listener, as passed by requestPermission(String...), makes this method a no-op.
     */
    private void executeError() {
        if (mListener != null) {
            LogUtils.d(TAG, "executeError : onError()");
            mListener.onError();
        }
    }

    private void executeOnSuccess() {
        if (mListener != null) {
            LogUtils.d(TAG, "executeOnSuccess : onSuccess()");
            mListener.onSuccess();
        }
    }
}
