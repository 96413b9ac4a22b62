/*
 * Shows toasts whose view is built by realShow: white 14 sp text with 30 px padding on the
 * bg_toast drawable. Most methods come in pairs. The int form resolves a resource id and then uses
 * the CharSequence path. showShort, showLong and show check the isShow switch, return quietly on a
 * null context, and pass the application context. showToast does not check the switch. It keeps
 * the last toast in mToast and cancels it before showing a new one, so quick repeated calls
 * replace the message instead of queueing.
 */
package com.galvarel.library.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import com.galvarel.library.R;

public class ToastUtils {
    /**
     * Only showToast reads or writes this, and it holds the most recent toast that showToast made.
     */
    private static Toast mToast;

    private ToastUtils() {
        // Throwing here keeps the class a holder of static methods only.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * When this is false, showShort, showLong and both show overloads do nothing; showToast
     * ignores it.
     */
    public static boolean isShow = true; // 是否用

    public static void showDebugShort(final Context context, int message) {
        // The context is dereferenced to resolve the id before any null check, so it must not be
        // null here.
        showDebugShort(context, context.getResources().getString(message));
    }

    public static void showShort(final Context context, final CharSequence message) {
        if (isShow) {
            if (context == null) {
                return;
            }
            // The application context is used so the toast does not keep a reference to the
            // caller, such as an Activity.
            realShow(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showDebugShort(final Context context, final CharSequence message) {
    }

    public static void showShort(Context context, int message) {
        // As with the other int overloads, a null context fails on getResources before showShort's
        // null check is reached.
        showShort(context, context.getResources().getString(message));
    }

    public static void showLong(final Context context, final CharSequence message) {
        if (isShow) {
            if (context == null)
                return;
            realShow(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(Context context, int message) {
        showLong(context, context.getResources().getString(message));
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (isShow) {
            if (context == null)
                return;
            realShow(context.getApplicationContext(), message, duration).show();
        }
    }

    public static void show(Context context, int message, int duration) {
        if (isShow) {
            if (context == null)
                return;
            // This goes through realShow's int overload, which uses getText, so any styling in the
            // string resource is kept.
            realShow(context.getApplicationContext(), message, duration).show();
        }
    }

    public static void showToast(Context mContext, String message) {
        if (mToast != null) {
            // Cancelling first removes the previous toast at once, instead of letting the new one
            // wait behind it.
            mToast.cancel();
        }

        // Unlike the other show methods, this has no isShow or null check, so mContext must be
        // non-null.
        mToast = realShow(mContext.getApplicationContext(), message, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static Toast realShow(Context context, int message, int duration) {
        return realShow(context, context.getResources().getText(message), duration);
    }

    public static Toast realShow(Context context, CharSequence message, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        TextView tv = new TextView(context);
        // The two-argument getDrawable, which takes a theme, exists from API 21; older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_toast, null));
        } else {
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_toast));
        }
        tv.setText(message);
        // setTextSize with one float argument treats 14 as scaled pixels, while the padding values
        // are raw pixels.
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(30, 30, 30, 30);
        // setView replaces the default toast layout with this TextView.
        toast.setView(tv);
        return toast;
    }

}
