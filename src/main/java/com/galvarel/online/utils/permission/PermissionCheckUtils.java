/*
 * Returns true only when the array is non-empty and every listed permission is granted to the
 * context. An empty array counts as not granted.
 */
package com.galvarel.online.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtils {
    public static boolean checkPermission(Context context, String[] permissions){
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }
}
