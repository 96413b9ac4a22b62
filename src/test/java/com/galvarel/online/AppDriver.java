package com.galvarel.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the app in Robolectric as a person would, against the stand-in server in-process. */
public final class AppDriver {
    private static final long STEP_MS = 50;

    private AppDriver() {
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static StubServer startServer() throws Exception {
        dropCrashLoop();
        // the app's singletons outlive a test: no screen and no account of an earlier test stays
        ActivityManager.getInstance().finishAllActivity();
        AccountManager.getInstance().clearAccount();
        StubServer server = StubServer.start(0);
        HttpStoreManager.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    public static Activity launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dropCrashLoop();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    private static void dropCrashLoop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ExopyApplication posts a task that re-enters the main loop to survive crashes; here the
        // test runs the main looper, so that task is taken off the queue before it blocks it.
        Field handler = Class.forName(app.getClass().getName() + "$GlobalHandler").getDeclaredField("instance");
        handler.setAccessible(true);
        ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
    }

    /** Starts the activity of intent (created, started, resumed and visible). */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the next activity that the app asked for, or null when it asked for none. */
    public static Activity startNext() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * Lets the app run (main looper on the clock, background threads and the server in real time)
     * until condition holds or timeoutMs has passed; true when it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the view as a person can (shown and enabled) and lets the main looper run what the tap posted. */
    public static void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("can't tap " + view + ": not shown or not enabled");
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown TextViews under root (buttons included), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of each row of list (one entry per row), scrolled through from the top as a person would. */
    public static List<List<String>> rows(RecyclerView list) {
        Map<Integer, List<String>> rows = new TreeMap<>();
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                if (position >= 0) {
                    rows.put(position, texts(list.getChildAt(i)));
                }
            }
            if (!list.canScrollVertically(1)) {
                return new ArrayList<>(rows.values());
            }
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
        }
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Starts the app from its launcher and goes through the first-run privacy consent (agree to
     * the dialogs, tick the box, tap start); returns the screen that follows, MainActivity.
     */
    public static Activity startThroughConsent() throws Exception {
        Activity splash = launchApp();
        View checkbox = splash.findViewById(R.id.fl_checkbox);
        View start = splash.findViewById(R.id.btn_start);
        if (!waitFor(() -> dialog() != null && dialog().isShowing() || start.isShown() && checkbox.isShown(), 20000)) {
            throw new AssertionError("no privacy consent on " + texts(splash.getWindow().getDecorView()));
        }
        // the agreement dialog, then the permission notice: both are agreed to with btn_submit
        while (dialog() != null && dialog().isShowing()) {
            Dialog shown = dialog();
            tap(shown.findViewById(R.id.btn_submit));
            waitFor(() -> dialog() != shown || !shown.isShowing(), 2000);
        }
        if (checkbox.isShown()) { // a logged-in user goes on without the box and the button
            tap(checkbox);
            tap(start);
        }

        if (!waitFor(splash::isFinishing, 5000)) {
            throw new AssertionError("the splash stays after the consent");
        }
        return startNext();
    }
}
