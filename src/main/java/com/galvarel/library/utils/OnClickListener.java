package com.galvarel.library.utils;

import android.view.View;

/**
 * A click listener that ignores a second click on the same listener within MIN_CLICK_INTERVAL;
 * the clicks that pass go to onSafeClick.
 */
public abstract class OnClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
