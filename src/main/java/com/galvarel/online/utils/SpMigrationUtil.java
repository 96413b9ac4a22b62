/*
 * Moves old SharedPreferences files into a single MMKV store and records per file that the move is
 * done. MAP pairs a completion-flag key with the name of the old file. startMigration walks MAP
 * and imports each unflagged file into MMKV. It then clears the old file and sets the flag through
 * SharedPreferencesUtils, so later calls skip that file.
 */
package com.galvarel.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.base.AppCommonRes;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SP进行mmkv的时候的平滑数据迁移
 */
public class SpMigrationUtil {

    private static final String TAG = "SpMigrationUtil_";

    /**
     * HashMap iteration order is unspecified, so the files are migrated in no fixed order.
     */
    private static final Map<String/*迁移标记key*/, String/*SP文件名*/> MAP = new HashMap<>();
    /**
     * The value is fixed at class initialization, so AppCommonRes must already report the app type
     * when this class is first used.
     */
    public static final String MMKV_NAME = AppCommonRes.getInstance().isCustomApp() ? "mmkv_custom" : "mmkv_poko";

    static {
        MAP.put("SharedPreferencesUtils_SP", "share_date");// 迁移标记key、旧sp的名字
        MAP.put("SPUtils_SP", "spUtils");
        MAP.put("SplashActivity_SP", "splash_getAdvertisement");
        MAP.put("LastLoginAccount_SP", "LastLoginAccount");
        MAP.put("LoginAccount_SP", "LoginAccount");
    }

    /**
     * 开始迁移
     */
    public static void startMigration(Context context) {
        log("---------- startMigration ----------");
        Set<Map.Entry<String, String>> entries = MAP.entrySet();
        for (Map.Entry<String, String> item : entries) {
            boolean b = SharedPreferencesUtils.getInstance().getBoolean(item.getKey(), false);// 此项数据是否已重写到mmkv中
            if (!b) {
                // 没有重写，开始重写
                SharedPreferences sp = context.getSharedPreferences(item.getValue(), Context.MODE_PRIVATE);
                log(item.getKey() + " 数据迁移");
                // importFromSharedPreferences returns the number of entries imported. Here it is
                // only logged.
                int mmkvRet = MMKV.mmkvWithID(MMKV_NAME).importFromSharedPreferences(sp); // 迁移到mmkv
                SharedPreferences.Editor editor = sp.edit();
                editor.clear(); // 清除sp文件内容
                // commit writes synchronously, and the flag is set only after it. If the process
                // stops before the flag is written, the file is imported again on the next run.
                editor.commit();

                SharedPreferencesUtils.getInstance().put(item.getKey(), true); //标记 item.getKey() 数据已重写到mmkv
                log(item.getKey() + " 数据迁移成功!  --> " + mmkvRet);
            } else {
                log(item.getKey() + " 无需迁移");
            }
        }
        log("---------- startMigration end ----------");
    }

    private static void log(String content) {
    }

}
