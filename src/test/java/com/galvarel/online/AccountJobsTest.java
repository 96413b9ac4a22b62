/*
 * Drives the account screens under Robolectric against an in-process StubServer, tapping views
 * through AppDriver and checking toasts, shown texts and AccountManager state. Each test starts
 * with closeApp and a fresh server and ends the same way, because screens and the account live in
 * static singletons. Most tests log in through logIn, which stores the main activity in the field
 * that meTab and startedFor read, so those helpers only work after it. Views that live in popup
 * windows are found by reflection over the window list.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.login.view.SelectHierarchyActivity;
import com.galvarel.online.ui.main.view.MeFragment;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account jobs behind the log-in (J10-J17 of the notes), from the me tab and the settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StubServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        // Clears screens and the account left by an earlier test before the new server exists.
        AppDriver.closeApp();
        // Port 0 picks a free port; startServer points HttpStoreManager's base URL at it.
        server = AppDriver.startServer();
        // granted before, as the settings screen asks for it to show the cache row
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // The screens are destroyed before the server stops, so none of them starts a call against
        // a stopped server.
        AppDriver.closeApp();
        server.stop();
    }

    /** Starts the app and logs in through its password screen, then shows the me tab. */
    private void logIn(String phone, String password) {
        try {
            main = AppDriver.startThroughConsent();
        } catch (Exception e) {
            // The checked exception is rethrown unchecked, so logIn declares no throws clause.
            throw new IllegalStateException(e);
        }
        Activity login = LoginJobsTest.nextLogin();
        LoginJobsTest.passwordLogin(login, phone, password);
        // The log-in screen finishing within 5 s is the sign that the log-in worked.
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
        // Destroys the finished log-in screen so only live screens stay in AppDriver's list.
        AppDriver.closeFinished();
        LoginJobsTest.showMeTab(main);
    }

    /** The me tab's view (the exercise tab has views of the same ids). */
    private View meTab() {
        return AppDriver.tabView(main, MeFragment.class);
    }

    private static Activity open(Activity from, int id) throws Exception {
        return open(from.getWindow().getDecorView(), id);
    }

    private static Activity open(View from, int id) throws Exception {
        // startNext returns null when the tap asked for no screen, so a wrong id shows up as a
        // null activity later.
        AppDriver.tap(from.findViewById(id));
        return AppDriver.startNext();
    }

    /** Taps the row of the screen's list that shows title. */
    private static void tapRow(Activity activity, String title) {
        tapRow(activity.getWindow().getDecorView(), title);
    }

    private static void tapRow(View root, String title) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The result is ignored: when the title never shows up, the loop below ends in the
        // AssertionError with the list's texts.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains(title), 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // With a condition that is already true, waitFor runs the main looper one 50 ms step
            // and returns, which lays out row i so its view holder below is not null.
            AppDriver.waitFor(() -> true, 0);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (AppDriver.texts(row).contains(title)) {
                AppDriver.tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + AppDriver.texts(list));
    }

    /** The view of id in the shown windows (popup windows included), the newest window first. */
    @SuppressWarnings("unchecked")
    private static View inWindows(int id) {
        try {
            // WindowManagerGlobal's mViews holds the root view of every added window, dialogs and
            // popups included, in the order they were added.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(global);
            // Walking from the end finds the newest window first, so a popup's view wins over a
            // view with the same id beneath it.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = roots.get(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
            // Null when no window has the id yet; j16 polls on this.
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits out the app's guard against quick repeated taps. */
    private static void settle() {
        // The condition is never true, so waitFor always spends the whole second, moving the main
        // looper in 50 ms steps while real time passes too.
        AppDriver.waitFor(() -> false, 1000);
    }

    /**
     * The view must be an EditText; the text is set directly, with no key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** J15: settings, log out, confirm: the account is gone and the server takes its token no more. */
    @Test
    public void j15LogOut() throws Exception {
        logIn("13800000001", "Abc12345");
        Activity settings = open(main, R.id.item_setting);
        // The change-password row is checked while logged in, so its absence after logging out
        // means something.
        assertTrue(AppDriver.texts(settings.findViewById(R.id.recyclerView)).contains("修改密码"));
        AppDriver.tap(settings.findViewById(R.id.ll_logout));
        Dialog sheet = AppDriver.dialog();
        assertTrue(AppDriver.texts(sheet.getWindow().getDecorView()).contains("确定要退出登录吗?"));
        AppDriver.tap(sheet.findViewById(R.id.tv_commit));
        // Logging out may end after a server answer, so the account state is polled for up to 5 s.
        assertTrue(AppDriver.waitFor(() -> !AccountManager.getInstance().isLogin(), 5000));
        assertFalse(settings.findViewById(R.id.ll_logout).isShown());
        assertFalse(AppDriver.texts(settings.findViewById(R.id.recyclerView)).contains("修改密码"));
    }

    /** J17: a call the server answers as not logged in logs the app out and opens the log-in screen. */
    @Test
    public void j17NotLoggedInAnswerOpensLogIn() throws Exception {
        logIn("13800000001", "Abc12345");
        // the server restarts and knows no session any more
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
        server.stop();
        // The same port keeps the app's base URL valid, while the new server knows none of the old
        // sessions.
        server = StubServer.start(port);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        Activity login = LoginJobsTest.nextLogin();
        assertTrue(login instanceof LoginActivity);
        assertFalse(AccountManager.getInstance().isLogin());
    }

    /** J14: the password changed by the old one, then by a code sent to the phone; each time the app logs out, and the new one logs in. */
    @Test
    public void j14ChangePassword() throws Exception {
        logIn("13800000001", "Abc12345");
        Activity settings = open(main, R.id.item_setting);
        tapRow(settings, "修改密码");
        Activity reset = AppDriver.startNext();
        type(reset.getWindow().getDecorView(), R.id.edt_pre_password, "Abc12345");
        type(reset.getWindow().getDecorView(), R.id.edt_new_password, "Abc12345");
        // Same old and new password: the form must refuse with this toast before anything changes.
        assertEquals("新密码不能与原密码相同", LoginJobsTest.toastAfter(() -> AppDriver.tap(reset.findViewById(R.id.btn_confirm))));
        type(reset.getWindow().getDecorView(), R.id.edt_new_password, "New12345");
        assertEquals("密码修改成功", LoginJobsTest.toastAfter(() -> AppDriver.tap(reset.findViewById(R.id.btn_confirm))));
        // A successful change logs the app out and opens the log-in screen.
        Activity login = LoginJobsTest.nextLogin();
        assertFalse(AccountManager.getInstance().isLogin());
        // The old password no longer logs in; the new one does on the next line.
        assertEquals("账号或密码错误", LoginJobsTest.toastAfter(() -> LoginJobsTest.passwordLogin(login, "13800000001", "Abc12345")));
        assertEquals("登录成功", LoginJobsTest.toastAfter(() -> LoginJobsTest.passwordLogin(login, "13800000001", "New12345")));

        // the other tab: a code sent to the phone
        AppDriver.closeFinished();
        tapRow(open(main, R.id.item_setting), "修改密码");
        Activity byCode = AppDriver.startNext();
        // Child 0 of xTabLayout is taken as its tab strip, and that strip's child 1 as the second
        // tab, the by-code form.
        AppDriver.tap(((ViewGroup) ((ViewGroup) byCode.findViewById(R.id.xTabLayout)).getChildAt(0)).getChildAt(1));
        View page = null;
        for (Fragment f : ((FragmentActivity) byCode).getSupportFragmentManager().getFragments()) {
            // The page whose ll_vcode is shown is kept; if none is, page stays null and the next
            // line fails.
            page = f.getView().findViewById(R.id.ll_vcode).isShown() ? f.getView() : page;
        }
        type(page, R.id.edt_phone, "13800000001");
        // page is reassigned in the loop, so the lambdas below need this effectively final copy.
        View form = page;
        assertEquals("验证码已发送", LoginJobsTest.toastAfter(() -> AppDriver.tap(form.findViewById(R.id.tv_send_vcode))));
        // The code that the stub server issued for this phone is read back from it, as if from the
        // SMS.
        type(page, R.id.edt_vcode, server.lastCode("13800000001"));
        type(page, R.id.edt_new_password, "Sms12345");
        assertEquals("密码修改成功", LoginJobsTest.toastAfter(() -> AppDriver.tap(form.findViewById(R.id.btn_confirm))));
        Activity again = LoginJobsTest.nextLogin();
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("登录成功", LoginJobsTest.toastAfter(() -> LoginJobsTest.passwordLogin(again, "13800000001", "Sms12345")));
    }

    /** J16: settings, cancel the account, continue: "注销成功", log-in opens and the account logs in no more. */
    @Test
    public void j16CancelAccount() throws Exception {
        logIn("13800000001", "Abc12345");
        Activity settings = open(main, R.id.item_setting);
        tapRow(settings, "注销账号");
        Activity cancel = AppDriver.startNext();
        AppDriver.tap(cancel.findViewById(R.id.text_cancellation_of_account));
        // The confirmation is looked up across all windows because it lives in a popup window.
        AppDriver.waitFor(() -> inWindows(R.id.textContinue) != null, 2000);
        assertEquals("注销成功", LoginJobsTest.toastAfter(() -> AppDriver.tap(inWindows(R.id.textContinue))));
        Activity login = LoginJobsTest.nextLogin();
        assertFalse(AccountManager.getInstance().isLogin());
        // A cancelled account fails the same password that logged it in.
        assertEquals("账号或密码错误", LoginJobsTest.toastAfter(() -> LoginJobsTest.passwordLogin(login, "13800000001", "Abc12345")));
    }

    /** J10: the identity step from the me tab: no student record keeps the account unpaid, a record (accountId > 0) makes it paying. */
    @Test
    public void j10VerifyIdentity() throws Exception {
        main = AppDriver.startThroughConsent();
        Activity login = LoginJobsTest.nextLogin();
        // This account logs in with a password the app then asks to replace: the confirm field
        // appearing, not the screen finishing, is what is awaited.
        LoginJobsTest.passwordLogin(login, "13800000002", "123456");
        assertTrue(AppDriver.waitFor(() -> login.findViewById(R.id.edit_pwd_confirm) != null, 5000));
        LoginJobsTest.type(login, R.id.edit_pwd, "Abc12345");
        LoginJobsTest.type(login, R.id.edit_pwd_confirm, "Abc12345");
        AppDriver.tap(login.findViewById(R.id.btn_finish));
        assertTrue(AppDriver.waitFor(login::isFinishing, 5000));
        LoginJobsTest.showMeTab(main);

        // item_setinfo is looked up on main's whole window, where the me tab's views are.
        Activity identity = open(main, R.id.item_setinfo);
        type(identity.getWindow().getDecorView(), R.id.editName, "王五");
        type(identity.getWindow().getDecorView(), R.id.editIdCardNo, "440101199303033456");
        // A name and ID number the server has no record for: saved, but the account stays unpaid.
        assertEquals("保存成功，还没有课程订单哦", LoginJobsTest.toastAfter(() -> AppDriver.tap(identity.findViewById(R.id.btnComplete))));
        assertFalse(AccountManager.getInstance().getAccountIsPayUser());

        Activity again = open(main, R.id.item_setinfo);
        type(again.getWindow().getDecorView(), R.id.editName, "李四");
        type(again.getWindow().getDecorView(), R.id.editIdCardNo, "440101199202022345");
        // A second pair that does match a record turns the account into a paying one.
        assertEquals("通过认证，已关联课程订单", LoginJobsTest.toastAfter(() -> AppDriver.tap(again.findViewById(R.id.btnComplete))));
        assertTrue(AccountManager.getInstance().getAccountIsPayUser());
    }

    /** J11: the profile from the me tab: avatar, nickname, gender, city, project type and level; the screen shows what the server then gives back. */
    @Test
    public void j11EditProfile() throws Exception {
        logIn("13800000001", "Abc12345");
        // Opened from the me tab's own view, since the exercise tab has the same ids.
        Activity info = open(meTab(), R.id.avatar_layout);
        TextView nickname = info.findViewById(R.id.nickname_tv);
        // The nickname arrives from the server after the screen opens, hence the wait.
        assertTrue(AppDriver.waitFor(() -> "小张".contentEquals(nickname.getText()), 5000));
        // shown returns gender, city and project type in that order; the project type is still
        // empty.
        assertEquals("[男, 广东省广州市, ]", shown(info));

        // the avatar: a picture picked, then cropped by the system's crop screen into the file it names
        pictureScreen("PhotoPicker", MediaStore.ACTION_PICK_IMAGES);
        pictureScreen("Crop", "com.android.camera.action.CROP");
        AppDriver.tap(info.findViewById(R.id.avatar_layout));
        // Hands the avatar picker's result back to the profile screen as a picked content URI.
        shadowOf(info).receiveResult(startedFor(MediaStore.ACTION_PICK_IMAGES), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/1")));
        Intent crop = startedFor("com.android.camera.action.CROP");
        // Writes a 200×200 JPEG to the path the app named in EXTRA_OUTPUT, as the crop screen
        // would.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The photo path must match the stub's upload naming,
        // "…/files/upload-<number>-<number>.jpg".
        assertTrue(AppDriver.waitFor(() -> AccountManager.getInstance().getLoginAccount().getPhoto().matches(".*/files/upload-\\d+-\\d+\\.jpg"), 5000));

        Activity edit = open(info, R.id.nickname_layout);
        type(edit.getWindow().getDecorView(), R.id.edit, "张同学");
        AppDriver.tap(edit.findViewById(R.id.btnSave));
        // back pauses and stops info, delivers the edit screen's result and resumes it, as
        // returning on a phone does.
        AppDriver.back(info, edit);
        assertTrue(AppDriver.waitFor(() -> "张同学".contentEquals(nickname.getText()), 5000));

        AppDriver.tap(info.findViewById(R.id.gender_layout));
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.textWoman));
        AppDriver.tap(info.findViewById(R.id.city_layout));
        // The city dialog is built only once its data is in, so the wheel view is awaited.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialog().findViewById(R.id.wv_option) != null, 5000));
        View province = AppDriver.dialog().findViewById(R.id.wv_option);
        // the province wheel dragged one row on: 北京市, whose cities the wheel beside it then lists
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, province.getResources().getDisplayMetrics());
        province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1.5f * row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1.5f * row, 0));
        // 500 ms on the clock lets the wheel settle and the city wheel follow the new province.
        AppDriver.waitFor(() -> false, 500);
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.btnSubmit));
        // The city text joins province and city, so Beijing shows as "北京市北京市".
        assertTrue(AppDriver.waitFor(() -> shown(info).startsWith("[女, 北京市北京市"), 5000));

        // the screen is built anew (as on turning the phone) once its list is in, before the choice
        Activity picker = open(info, R.id.ll_project_type);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(picker.getWindow().getDecorView()).contains("经济师"), 5000));
        Activity levels = AppDriver.recreate(picker);
        // The recreated activity's fragments: index 0 lists the project types and index 1 their
        // levels.
        List<Fragment> pages = ((FragmentActivity) levels).getSupportFragmentManager().getFragments();
        tapRow(pages.get(0).getView(), "经济师");
        AppDriver.tap(pages.get(0).getView().findViewById(R.id.btn_next));
        tapRow(pages.get(1).getView(), "中级");
        assertEquals("设置成功", LoginJobsTest.toastAfter(() -> AppDriver.tap(pages.get(1).getView().findViewById(R.id.btn_next))));
        // The level screen must end with SelectHierarchyActivity.RESULT_CODE for the profile
        // screen to take its choice.
        assertEquals(SelectHierarchyActivity.RESULT_CODE, shadowOf(levels).getResultCode());
        AppDriver.back(info, levels);
        // The project type shows as "type - level" once back delivers the result.
        assertEquals("[女, 北京市北京市, 经济师 - 中级]", shown(info));
    }

    /** The profile screen's gender, city and project type. */
    private static String shown(Activity info) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.gender_tv, R.id.city_tv, R.id.tv_peoject_type}) {
            out.add(((TextView) info.findViewById(id)).getText().toString());
        }
        // List.toString gives "[a, b, c]"; an empty field shows as nothing after its comma, as in
        // "[男, 广东省广州市, ]".
        return out.toString();
    }

    /** A screen of the system that answers action for pictures. */
    private static void pictureScreen(String name, String action) throws Exception {
        ComponentName screen = new ComponentName("com.android.system", name);
        IntentFilter filter = new IntentFilter(action, "image/*");
        // Implicit startActivity adds CATEGORY_DEFAULT to the intent, so the filter must carry it
        // to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /** The intent of the next screen the app started for a result with action (the system's screens). */
    private Intent startedFor(String action) {
        // Intents taken from the queue are gone: ones for other actions are dropped, so a later
        // call cannot find them.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    /** J12: the me tab's institution switch: one toast "切换成功", the other institution shown and kept as the account's current one. */
    @Test
    public void j12SwitchInstitution() throws Exception {
        logIn("13800000001", "Abc12345");
        View me = meTab();
        TextView tenant = me.findViewById(R.id.textTenantName);
        assertEquals("示例职业培训学校", tenant.getText().toString());
        AppDriver.tap(me.findViewById(R.id.linSelectTenant));
        RecyclerView list = AppDriver.dialog().findViewById(R.id.recyclerView);
        assertEquals("[[示例职业培训学校], [示例财经学院]]", AppDriver.rows(list).toString());
        // Earlier toasts are cleared so only those of the switch are counted below.
        ShadowToast.reset();
        AppDriver.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(AppDriver.waitFor(() -> "切换成功".equals(AppDriver.toast()), 5000));
        List<String> toasts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The app's toasts carry their own TextView as the view, so the text is read from it.
            toasts.add(((TextView) t.getView()).getText().toString());
        }
        // Exactly one toast: the switch must not toast twice.
        assertEquals("[切换成功]", toasts.toString());
        assertEquals("示例财经学院", tenant.getText().toString());
        // The institution chosen, the second row, has id 2 in the stub's data.
        assertEquals(2, AccountManager.getInstance().getCurrentTenant().getId());
    }

    /** J13: linked accounts: switch to the other one, unbind one, add one back. */
    @Test
    public void j13LinkedAccounts() throws Exception {
        logIn("S1001B", "Abc12345");
        Activity settings = open(main, R.id.item_setting);
        tapRow(settings, "切换账号");
        Activity accounts = AppDriver.startNext();
        RecyclerView list = accounts.findViewById(R.id.recyclerview);
        // Two linked accounts plus the add row make three items.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000);
        // Only the account that is not logged in, S1001, has an unbind button.
        assertEquals("[[S1001, 13800000001, 440101199001011234, 解绑], [S1001B, 13800000003, 440101199001011234], [添加账号]]",
                AppDriver.rows(list).toString());
        settle();
        // Tapping another account's row logs into it, which can take several calls, hence the 10 s
        // wait below.
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(AppDriver.waitFor(() -> "13800000001".equals(AccountManager.getInstance().getLoginAccount().getTeleno()), 10000));
        // After the switch, S1001B's row at index 1 shows the unbind button instead.
        AppDriver.waitFor(() -> AppDriver.rows(list).get(1).contains("解绑"), 5000);
        settle();
        AppDriver.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnUnbind));
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确定要解除绑定吗？"));
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.btn_right));
        // One account and the add row remain after the unbind.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));

        settle();
        // The add row has moved up to index 1.
        AppDriver.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Activity add = AppDriver.startNext();
        type(add.getWindow().getDecorView(), R.id.editPhone, "S1001B");
        type(add.getWindow().getDecorView(), R.id.editPassword, "Abc12345");
        // The unbound account is added back by its user name and password.
        assertEquals("添加账号成功", LoginJobsTest.toastAfter(() -> AppDriver.tap(add.findViewById(R.id.btnLogin))));
    }
}
