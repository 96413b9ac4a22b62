package com.galvarel.online;

import android.app.Application;
import android.os.Handler;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.login.bridge.request.LoginRequestViewModel;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Logs in the seed paying account through the calls the password log-in screen makes. */
final class SeedLogin {
    static final String PHONE = "13800000001";

    private SeedLogin() {
    }

    /** Before the app's start: the crash catcher's task is taken off the queue first, as AppDriver.launchApp does. */
    static void logIn() throws Exception {
        logIn(PHONE);
    }

    /** Logs in the seed account of phone whose password is Abc12345. */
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
