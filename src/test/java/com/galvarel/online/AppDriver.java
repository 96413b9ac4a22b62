package com.galvarel.online;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the app in Robolectric as a person would, against the stand-in server in-process. */
public final class AppDriver {
    private static final long STEP_MS = 50;
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();
    private static final long FRAME_MS = 20;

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

    /** Logs in through the calls the log-in screen makes (loginPass, then saveAccountAfterLogin). */
    public static void logIn(String phone, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", phone);
        map.put("passwd", password);
        map.put("device", "robolectric");
        UserInfoBean[] user = new UserInfoBean[1];
        LoginController.getInstance().loginPass(map, new Listener<UserInfoBean>() {
            @Override
            public void onNext(Controller controller, UserInfoBean bean) {
                user[0] = bean;
            }
        });
        assertTrue(waitFor(() -> user[0] != null, 10000));
        Account.newAccount().saveAccountAfterLogin(user[0], phone);
    }

    /** Ends a test's run of the app: what static fields keep (the screens' stack, the account) would outlive it. */
    public static void closeApp() {
        ActivityManager.getInstance().finishAllActivity();
        // destroyed, so that they leave the event bus and start no more calls
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already stopped or destroyed
            }
        }
        STARTED.clear();
        AccountManager.getInstance().clearAccount();
    }

    /** Stops and destroys the started screens that have finished, as Android does once they are off the screen. */
    public static void closeFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get().isFinishing()) {
                STARTED.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Goes back from the finished child to parent as Android does: parent, stopped meanwhile, gets the child's result and resumes. */
    public static void back(Activity parent, Activity child) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == parent) {
                controller.pause().stop();
                shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                controller.restart().resume().topActivityResumed(true);
            }
        }
        closeFinished();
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
        // Android draws the first frame (pages, fragments) as soon as the activity resumes, before an
        // answer from the network can come; Robolectric draws it only when its clock moves, so the
        // frame is drawn here before the activity resumes and asks the network
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        controller.create().start().postCreate(null).visible();
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
        return controller.resume().topActivityResumed(true).get();
    }

    /** Builds activity anew from its saved state, as Android does after a configuration change. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                return controller.recreate().get();
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    /** Starts the next activity that the app asked for, or null when it asked for none. */
    public static Activity startNext() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Starts the next activity once the app has asked for it, waiting up to timeoutMs; null when it asked for none. */
    public static Activity startNext(long timeoutMs) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, timeoutMs);
        return startNext();
    }

    /** Creates and starts the service of type once the app has asked the system to start it, as the system would. */
    public static <T extends Service> T startService(Class<T> type) {
        Intent[] asked = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) {
                    asked[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        if (asked[0] == null) {
            throw new AssertionError("the app didn't start " + type.getSimpleName());
        }
        return Robolectric.buildService(type, asked[0]).create().startCommand(0, 1).get();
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

    /** The view of the activity's tab (a fragment) of the given type, the first one. */
    public static View tabView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of the toast shown last (the app's toasts carry it in their own TextView), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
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
            int offset = list.computeVerticalScrollOffset();
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
                ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
            }
            // the end, or a list that can't move (not laid out)
            if (list.computeVerticalScrollOffset() == offset) {
                return new ArrayList<>(rows.values());
            }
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
        // a logged-in user has no box to tick and no start button: the splash goes on by itself
        if (checkbox.isShown()) {
            tap(checkbox);
            tap(start);
        }

        if (!waitFor(splash::isFinishing, 5000)) {
            throw new AssertionError("the splash stays after the consent");
        }
        return startNext();
    }
}
