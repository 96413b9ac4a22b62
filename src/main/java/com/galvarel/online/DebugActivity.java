/*
 * Opens a screen that inflates activity_debug and does nothing in its create hook, so the screen
 * shows only what that layout declares.
 */
package com.galvarel.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvarel.online.base.BaseActivity;

/**
 * Target of MeFragment's debug row, which the app always hides.
 */
public class DebugActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DebugActivity.class));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_debug;
    }

    /**
     * No views are bound and no data is loaded after create.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

    }
}
