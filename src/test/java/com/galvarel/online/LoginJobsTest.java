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
import com.google.android.material.tabs.TabLayout;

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
    private Activity main;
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
    private Activity openLogin() throws Exception {
        main = AppDriver.startThroughConsent();
        return nextLogin();
    }

    /** The log-in screen the app starts next. */
    static Activity nextLogin() {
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

    /** Shows the me tab, once the tabs that a log-in refreshes have settled. */
    static void showMeTab(Activity main) {
        AppDriver.waitFor(() -> false, 1500);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        AppDriver.waitFor(() -> false, 500);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        AppDriver.waitFor(() -> true, 0);
    }

    static String toastAfter(Runnable step) {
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
        // the wait for the server's answer may already have taken a second of the count
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).matches("(60|59) 秒后重发"));
        AppDriver.waitFor(() -> false, 2100);
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).matches("5[6-8] 秒后重发"));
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

    private String code(String phone) {
        return server.lastCode(phone);
    }

    /** The code log-in step: the phone, then the code the server sent to it. */
    private void codeLogin(String phone) {
        type(login, R.id.editPhone, phone);
        AppDriver.tap(login.findViewById(R.id.btn_get_vcode));
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.code_edt) != null, 5000));
        type(login, R.id.code_edt, code(phone));
    }

    /** The new-password page that a weak account is held on: the screen stays, with no skip. */
    private void assertHeldOnNewPassword() {
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.edit_pwd_confirm) != null, 5000));
        AppDriver.waitFor(() -> false, 1000);
        assertFalse(login.isFinishing());
        assertFalse(login.findViewById(R.id.tv_skip).isShown());
    }

    /** J6: code log-in of an unknown phone registers it: a password (8-12 letters and digits), then the identity step. */
    @Test
    public void j6RegisterThroughCodeLogin() throws Exception {
        login = openLogin();
        codeLogin("13900000009");
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.edit_pwd) != null, 5000));
        type(login, R.id.edit_pwd, "abc1234");
        assertFalse(login.findViewById(R.id.btn_finish).isEnabled());
        type(login, R.id.edit_pwd, "abc_12345");
        assertEquals("密码不符合设置要求，请按要求重新输入", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_finish))));
        type(login, R.id.edit_pwd, "abc12345");
        AppDriver.tap(login.findViewById(R.id.btn_finish));
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.edit_id) != null, 5000));
        assertTrue(AccountManager.getInstance().isLogin());
        type(login, R.id.edit_name, "李四");
        type(login, R.id.edit_id, "44010119920202");
        assertEquals("请输入正确的身份证号码", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_finish))));
        type(login, R.id.edit_id, "440101199202022345");
        assertEquals("绑定信息成功", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_finish))));
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
        assertEquals("13900000009", AccountManager.getInstance().getLoginAccount().getTeleno());
    }

    /** J7: a forgotten password is reset by a code, then the new one logs in. */
    @Test
    public void j7ForgottenPassword() throws Exception {
        login = openLogin();
        AppDriver.tap(login.findViewById(R.id.tv_pwd_login));
        AppDriver.tap(login.findViewById(R.id.textFindPassword));
        type(login, R.id.edit_phone, "13800000001");
        assertEquals("获取验证码成功", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_get_vcode))));
        assertEquals("找回密码", text(R.id.tv_main_title));
        type(login, R.id.code_edt, code("13800000001"));
        assertEquals("设置新密码", text(R.id.textTitle));
        type(login, R.id.edit_pwd, "Xyz98765");
        assertEquals("密码设置成功", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_finish))));
        assertEquals("账号或密码错误", toastAfter(() -> passwordLogin(login, "13800000001", "Abc12345")));
        assertEquals("登录成功", toastAfter(() -> passwordLogin(login, "13800000001", "Xyz98765")));
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
    }

    /** J8: a code log-in the server marks weak (hardMode 1) must set a new password, with no skip. */
    @Test
    public void j8ForcedNewPassword() throws Exception {
        login = openLogin();
        codeLogin("13800000002");
        assertHeldOnNewPassword();
        type(login, R.id.edit_pwd, "Abc12345");
        type(login, R.id.edit_pwd_confirm, "Abc12346");
        assertEquals("两次输入的密码不一致，请重新输入", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_finish))));
        type(login, R.id.edit_pwd_confirm, "Abc12345");
        assertEquals("密码设置成功", toastAfter(() -> AppDriver.tap(login.findViewById(R.id.btn_finish))));
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("Abc12345", server.records().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
    }

    /** J8 by password: the same weak account is held on the new-password page, with no skip. */
    @Test
    public void j8PasswordLogInHeldOnNewPassword() throws Exception {
        login = openLogin();
        passwordLogin(login, "13800000002", "123456");
        assertHeldOnNewPassword();
    }

    /** J9: the bound phone changed logged out (name, id card, password) and logged in (a code to the new phone). */
    @Test
    public void j9ChangePhone() throws Exception {
        login = openLogin();
        AppDriver.tap(login.findViewById(R.id.tv_change_phone));
        type(login, R.id.editName, "张三");
        type(login, R.id.editCardNo, "440101199001011234");
        type(login, R.id.editPhone, "13900000001");
        type(login, R.id.edit_pwd, "Abc12345");
        AppDriver.tap(login.findViewById(R.id.btnGetCode));
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.code_edt) != null, 5000));
        assertEquals("修改手机号码成功", toastAfter(() -> type(login, R.id.code_edt, code("13900000001"))));
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.btn_get_vcode) != null, 5000));
        assertEquals("13900000001", text(R.id.editPhone));
        passwordLogin(login, "13900000001", "Abc12345");
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));

        showMeTab(main);
        AppDriver.tap(main.findViewById(R.id.item_change_phonenum));
        login = AppDriver.startNext();
        type(login, R.id.editPhone, "13900000002");
        AppDriver.tap(login.findViewById(R.id.btnGetCode));
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.code_edt) != null, 5000));
        assertEquals("修改手机号码成功", toastAfter(() -> type(login, R.id.code_edt, code("13900000002"))));
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.edit_pwd_confirm) != null, 5000));
        assertEquals("13900000002", AccountManager.getInstance().getLoginAccount().getTeleno());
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
