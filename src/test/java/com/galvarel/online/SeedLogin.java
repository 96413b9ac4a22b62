package com.galvarel.online;

import android.app.Application;
import android.os.Handler;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.ui.login.bridge.request.LoginRequestViewModel;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;

/** Logs in the seed paying account through the calls the password log-in screen makes. */
final class SeedLogin {
    static final String PHONE = "13800000001";

    private SeedLogin() {
    }

    /**
     * Forgets what the app keeps in static fields from one test to the next in the same sandbox:
     * the logged-in account (AccountManager) and the activity stack (ActivityManager).
     */
    static void forget() throws Exception {
        Field account = AccountManager.class.getDeclaredField("mLoginAccount");
        account.setAccessible(true);
        account.set(null, null);
        Field stack = ActivityManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        if (stack.get(null) != null) {
            ((Collection<?>) stack.get(null)).clear();
        }
    }

    /** Before the app's start: the crash catcher's task is taken off the queue first, as AppDriver.launchApp does. */
    static void logIn() throws Exception {
        logIn(PHONE);
    }

    /** Logs in the seed account of phone (all seed passwords are the same). */
    static void logIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field handler = Class.forName(app.getClass().getName() + "$GlobalHandler").getDeclaredField("instance");
        handler.setAccessible(true);
        ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
        new LoginRequestViewModel().pwdLogin(phone, "Abc12345");
        if (!AppDriver.waitFor(() -> AccountManager.getInstance().isLogin(), 20000)) {
            throw new AssertionError("the seed account isn't logged in");
        }
    }
}
