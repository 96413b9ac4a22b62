package com.galvarel.online.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtils {
    public static boolean checkPermission(Context context, String[] permissions){
        return permissions.length > 0 && ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED;

    }
}
