/*
 * Startup task that initializes MMKV with the context given to the constructor, then runs
 * SpMigrationUtil's migration with that same context.
 */
package com.galvarel.online.task;

import android.content.Context;
import android.util.Log;

import com.galvarel.online.utils.SpMigrationUtil;
import com.tencent.mmkv.MMKV;

public class MmkvTask extends BaseTask {

    private Context mContext;

    public MmkvTask(Context context) {
        Log.e("TTT", "MmkvTask");
        mContext = context;
    }

    @Override
    public void run() {
        Log.e("TTT", "MmkvTask run");
        // With a null context, nothing is initialized or migrated.
        if (mContext != null) {
            Log.e("TTT", "MmkvTask run 1111");
            MMKV.initialize(mContext);
            // Migration comes after initialize, because MMKV has to be initialized before it can
            // be used.
            SpMigrationUtil.startMigration(mContext);
        }
    }
}
