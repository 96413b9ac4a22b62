package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The log-in screens (jobs J4-J9 of the notes), driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;
    private Activity login;

    @Before
    public void startServer() throws Exception {
        AppDriver.closeApp();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        AppDriver.closeApp();
        server.stop();
    }

    /** Starts the app logged out; MainActivity opens the log-in screen (code log-in first). */
    static Activity openLogin() throws Exception {
        AppDriver.startThroughConsent();
        Activity[] next = new Activity[1];
        if (!AppDriver.waitFor(() -> (next[0] = startNextQuietly()) != null, 10000)) {
            throw new AssertionError("no log-in screen");
        }
        assertTrue(next[0] instanceof LoginActivity);
        return next[0];
    }

    private static Activity startNextQuietly() {
        try {
            return AppDriver.startNext();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The log-in step the other tests share: the password screen, as a person fills it in. */
    static void passwordLogin(Activity login, String phone, String password) {
        if (login.findViewById(R.id.btnLogin) == null) {
            AppDriver.tap(login.findViewById(R.id.tv_pwd_login));
        }
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, password);
        AppDriver.tap(login.findViewById(R.id.btnLogin));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        AppDriver.waitFor(() -> true, 0);
    }

    private String toastAfter(Runnable step) {
        ShadowToast.reset();
        step.run();
        AppDriver.waitFor(() -> AppDriver.toast() != null, 10000);
        return AppDriver.toast();
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** J4: the code the server sent logs in; the resend count runs from 60; a wrong code is refused. */
    @Test
    public void j4CodeLogin() throws Exception {
        login = openLogin();
        assertFalse(login.findViewById(R.id.btn_get_vcode).isEnabled());
        type(login, R.id.editPhone, "13800000001");
        assertEquals("获取验证码成功", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_get_vcode))));
        assertEquals("验证码已发送至尾号0001的手机", text(R.id.tv_title));
        assertEquals("60 秒后重发", text(R.id.tv_time));
        AppDriver.waitFor(() -> false, 2100);
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).matches("5[78] 秒后重发"));
        assertFalse(login.findViewById(R.id.tv_time).isEnabled());

        String code = server.lastCode("13800000001");
        String wrong = code.startsWith("0") ? "111111" : "000000";
        assertEquals("验证码错误", toastAfter(() -> type(login, R.id.code_edt, wrong)));
        assertFalse(AccountManager.getInstance().isLogin());
        type(login, R.id.code_edt, "");
        assertTrue(login.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals("登录成功", toastAfter(() -> type(login, R.id.code_edt, code)));
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
        assertEquals("13800000001", AccountManager.getInstance().getLoginAccount().getTeleno());
    }

    /** J5: a wrong password is refused, the right one logs in. */
    @Test
    public void j5PasswordLogin() throws Exception {
        login = openLogin();
        assertEquals("账号或密码错误", toastAfter(() -> passwordLogin(login, "13800000001", "Abc99999")));
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("登录成功", toastAfter(() -> passwordLogin(login, "13800000001", "Abc12345")));
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
        assertTrue(AccountManager.getInstance().isLogin());
    }
}
