/*
 * Drives the app's purchase screens under Robolectric against a local stub server, with one test
 * per job and static helpers that walk from one screen to the next. Each test logs in, starts a
 * screen by intent and taps views through AppDriver. It then takes the next started activity off
 * the application's queue with next and builds it itself, so a screen only comes alive when a test
 * asks for it. The helpers tab, row and orderList find MyOrderActivity's tabs and their
 * MyOrderFragment lists by type. Setup starts a new server for each test, and teardown clears the
 * account, the payment flag and the activity stack.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.me.view.MyOrderActivity;
import com.galvarel.online.ui.me.view.MyOrderFragment;
import com.galvarel.online.ui.me.view.OrderDetailActivity;
import com.galvarel.online.ui.order.SectionPayActivity;
import com.galvarel.online.ui.order.view.AgreementActivity;
import com.galvarel.online.ui.order.view.ConfirmOrderActivity;
import com.galvarel.online.ui.order.view.OrderPayFailActivity;
import com.galvarel.online.ui.order.view.OrderPaySuccessActivity;
import com.galvarel.online.ui.order.view.PersonalInfoActivity;
import com.galvarel.online.ui.order.view.SelectPayMethodActivity;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The purchase jobs J23-J26: confirm an order, pay, pay by instalments, my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Started anew before each test and stopped after it; J23 also turns on the server's payment
     * confirmation through this reference.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        // the logged-in account and the app's activity stack live on in memory; the next test
        // starts logged out with none open
        AccountManager.getInstance().clearAccount();
        // Reset because J23 sets it to true; J24 and J25 expect the unpaid Alipay answer that goes
        // with the flag being off.
        PayTask.paidForTests = false;
        ActivityManager.getInstance().finishAllActivity();
        server.stop();
    }

    /** J23: product 2003's detail, buy, and the confirm-order steps by a new, unverified user. */
    @Test
    public void buyFromDetailThroughRealNameAndContract() throws Exception {
        AppDriver.startThroughConsent();
        logIn("13800000002", "123456");
        LiveBean product = new LiveBean();
        product.setId(2003);
        // Only the id of the LiveBean is filled in; the wait passes once 一级建造师直播课 appears anywhere
        // in the window, within 10 s.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AcademyDetailActivity.class).putExtra("model", product));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).contains("一级建造师直播课"), 10000));
        AppDriver.tap(detail.findViewById(R.id.textBuyNow));

        // Kept as a controller and not only as the activity, so the test can pause and resume the
        // confirm screen around each screen it opens on top.
        ActivityController<? extends Activity> confirmController = next(ConfirmOrderActivity.class);
        Activity confirm = confirmController.get();
        TextView period = confirm.findViewById(R.id.textExaminationPeriod);
        TextView coupon = confirm.findViewById(R.id.textCoupon);
        TextView total = confirm.findViewById(R.id.textResultPrice);
        TextView auth = confirm.findViewById(R.id.textAuthStatus);
        TextView contract = confirm.findViewById(R.id.textContractConfirm);
        View buy = confirm.findViewById(R.id.textBuyNow);
        // Waits for the exam period and for the coupon line to read 去使用; the result is not
        // asserted, so a timeout only shows up later as failing checks.
        AppDriver.waitFor(() -> period.getText().length() > 0 && "去使用".equals(coupon.getText().toString()), 10000);
        System.out.println("J23 confirm order: " + AppDriver.texts(confirm.getWindow().getDecorView()));
        assertEquals("2025年9月考期", period.getText().toString());

        // buying stays off until the contract is signed; the contract and real-name steps are
        // refused while a step before them is missing
        boolean buyOff = !buy.isEnabled();
        AppDriver.tap(contract);
        // Each toast is read right after its tap and kept for the checks; the contract is tried
        // first and then real-name, both with no personal info yet.
        String noInfo = AppDriver.toast();
        AppDriver.tap(auth);
        String noInfoForAuth = AppDriver.toast();
        System.out.println("J23 buy enabled: " + !buyOff + "; refused: " + noInfo + " / " + noInfoForAuth);
        assertTrue(buyOff);
        assertEquals("需要完善个人信息哦", noInfo);
        assertEquals("实名认证前请先填写个人信息", noInfoForAuth);

        // personal info
        AppDriver.tap(confirm.findViewById(R.id.linPersonalInfo));
        // Paused by the test because next builds the info screen separately; this pause and the
        // resume below stand for the screen being covered and then returned to.
        confirmController.pause();
        Activity info = next(PersonalInfoActivity.class).get();
        ((EditText) info.findViewById(R.id.editName)).setText("王五");
        ((EditText) info.findViewById(R.id.editCardNo)).setText("440101199505053456");
        ((EditText) info.findViewById(R.id.editNation)).setText("汉族");
        ((EditText) info.findViewById(R.id.editAddress)).setText("广州市越秀区中山五路2号");
        AppDriver.tap(info.findViewById(R.id.btnSave));
        // Saving must close the info screen within 10 s before the confirm screen is resumed.
        assertTrue(AppDriver.waitFor(info::isFinishing, 10000));
        confirmController.resume();
        // Not asserted; the contract tap below, which must now give the real-name toast, shows
        // whether the info step took effect.
        AppDriver.waitFor(() -> "已填写".equals(((TextView) confirm.findViewById(R.id.editPersonalInfo)).getText().toString()), 5000);

        // With info filled in but real-name not done, the contract is refused again with a
        // different toast, checked at the end as noAuth.
        AppDriver.tap(contract);
        String noAuth = AppDriver.toast();

        // real-name: the H5 page, then back
        AppDriver.tap(auth);
        throughAgreement(confirmController);
        AppDriver.waitFor(() -> "已认证".equals(auth.getText().toString()), 10000);

        // coupons: those of this product, the price they leave
        AppDriver.tap(confirm.findViewById(R.id.linCoupon));
        // The coupon picker is a PopupWindow and not an activity, so it is taken from the
        // application shadow as the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView couponList = popup.getContentView().findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> couponList.getChildCount() > 0, 2000);
        List<List<String>> couponRows = AppDriver.rows(couponList);
        System.out.println("J23 coupons: " + couponRows);
        // Both rows are ticked; the check that couponRows has size 2 confirms they are the only
        // two, and ￥3312 is the total expected with both applied.
        AppDriver.tap(couponList.getChildAt(0));
        AppDriver.tap(couponList.getChildAt(1));
        AppDriver.tap(popup.getContentView().findViewById(R.id.btnSure));
        System.out.println("J23 after coupons: " + coupon.getText() + " " + total.getText());

        AppDriver.tap(contract);
        throughAgreement(confirmController);
        AppDriver.waitFor(() -> "已签署".equals(contract.getText().toString()), 10000);
        System.out.println("J23 refused: " + noAuth + "; contract: " + contract.getText());

        AppDriver.tap(buy);
        Activity pay = next(SelectPayMethodActivity.class).get();
        String payPrice = ((TextView) pay.findViewById(R.id.textPrice)).getText().toString();
        System.out.println("J23 pay screen: " + AppDriver.texts(pay.getWindow().getDecorView()));

        // the one exception: the test alone sets the payment stand-in and the server to paid
        PayTask.paidForTests = true;
        // Both flags are set before the confirm tap, so the payment round trip that tap starts
        // runs with them on.
        server.confirmsPaymentsForTests = true;
        AppDriver.tap(pay.findViewById(R.id.linAliPay));
        AppDriver.tap(pay.findViewById(R.id.textConfirmPay));
        AppDriver.waitFor(pay::isFinishing, 10000);
        Activity success = next(OrderPaySuccessActivity.class).get();
        // Read once the success screen is up; paying is expected to have closed the confirm screen
        // as well.
        boolean confirmClosed = confirm.isFinishing();
        System.out.println("J23 paid: " + AppDriver.texts(success.getWindow().getDecorView()) + "; confirm order closed " + confirmClosed);
        AppDriver.tap(success.findViewById(R.id.btnMyOrder));
        Activity orders = next(MyOrderActivity.class).get();
        // Type 3 is the tab J26 shows as 已结清; the paid row there must offer 开发票.
        List<String> paid = AppDriver.texts(row(orders, 3, "一级建造师直播课"));
        System.out.println("J23 My orders 已结清: " + paid);
        // The checks come after every step has printed, so a wrong value still leaves the whole
        // trace in the output.
        assertEquals(2, couponRows.size());
        assertEquals("￥3312", total.getText().toString());
        assertEquals("需要实名认证哦", noAuth);
        assertEquals("￥3312", payPrice);
        assertTrue(confirmClosed);
        assertTrue(paid.contains("开发票"));
    }

    /**
     * J24: the unpaid order of My orders, "继续支付", its detail, then WeChat (no WeChat here) and
     * Alipay (the stand-in answers unpaid); the order stays unpaid in My orders.
     */
    @Test
    public void payByWeChatThenAlipayAnswersUnpaid() throws Exception {
        AppDriver.startThroughConsent();
        logIn("13800000001", "Abc12345");
        // Index 1 selects the tab whose fragment type is 1, the 待支付 list that holds ORD202500003.
        Activity orders = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("defaultSelectIndex", 1));
        View row = row(orders, 1, "ORD202500003");
        System.out.println("J24 unpaid order: " + AppDriver.texts(row));
        AppDriver.tap(row.findViewById(R.id.textContinuePay));

        Activity detail = next(OrderDetailActivity.class).get();
        TextView due = detail.findViewById(R.id.textContinuePayPrice);
        AppDriver.waitFor(() -> due.getText().length() > 0, 10000);
        System.out.println("J24 detail: " + AppDriver.texts(detail.getWindow().getDecorView()));
        AppDriver.tap(detail.findViewById(R.id.textContinuePay));

        Activity pay = next(SelectPayMethodActivity.class).get();
        AppDriver.tap(pay.findViewById(R.id.linWeixin));
        AppDriver.tap(pay.findViewById(R.id.textConfirmPay));
        // The condition never holds, so this only waits out a second for the WeChat attempt to
        // play out.
        AppDriver.waitFor(() -> false, 1000);
        // peek leaves the intent in the queue; the next call for the fail screen further down
        // passes over it.
        Intent afterWeChat = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        boolean loading = AppDriver.dialog() != null && AppDriver.dialog().isShowing();
        System.out.println("J24 WeChat: next screen " + afterWeChat + ", loading shown " + loading + ", toast " + AppDriver.toast());
        // The loading dialog is closed with back so it does not stay over the pay screen for the
        // Alipay step.
        if (loading) {
            AppDriver.dialog().onBackPressed();
        }

        AppDriver.tap(pay.findViewById(R.id.linAliPay));
        AppDriver.tap(pay.findViewById(R.id.textConfirmPay));
        AppDriver.waitFor(pay::isFinishing, 10000);
        Activity fail = next(OrderPayFailActivity.class).get();
        System.out.println("J24 Alipay: " + AppDriver.texts(fail.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // its countdown
        AppDriver.waitFor(fail::isFinishing, 1000);
        // The fail screen is expected to reopen My orders when it closes, and the order must still
        // sit in type 1 with 继续支付.
        Activity after = next(MyOrderActivity.class).get();
        View still = row(after, 1, "ORD202500003");
        System.out.println("J24 My orders after: " + AppDriver.texts(still));
        assertEquals("￥3980", due.getText().toString());
        assertTrue(loading);
        assertEquals(OrderPayFailActivity.class, fail.getClass());
        assertTrue(AppDriver.texts(still).contains("继续支付"));
    }

    /**
     * J25: the instalment order of My orders, its remaining amount paid in part: an amount under
     * the minimum refused, 500 chosen and sent, Alipay answers unpaid.
     */
    @Test
    public void payAnInstalmentAnswersUnpaid() throws Exception {
        AppDriver.startThroughConsent();
        logIn("13800000001", "Abc12345");
        // Index 2 is the instalment tab, fragment type 2 (分段付款).
        Activity orders = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("defaultSelectIndex", 2));
        AppDriver.tap(row(orders, 2, "ORD202500002").findViewById(R.id.textContinuePay));
        Activity detail = next(OrderDetailActivity.class).get();
        TextView rest = detail.findViewById(R.id.textContinueSubsectionPayPrice);
        AppDriver.waitFor(() -> rest.getText().length() > 0, 10000);
        System.out.println("J25 detail: " + AppDriver.texts(detail.getWindow().getDecorView()));
        AppDriver.tap(detail.findViewById(R.id.textContinueSectionPay));

        Activity pay = next(SelectPayMethodActivity.class).get();
        // The instalment option is opened from the more-methods row, so that row is tapped first.
        AppDriver.tap(pay.findViewById(R.id.linMorePayMethod));
        AppDriver.tap(pay.findViewById(R.id.linSectionPay));
        AppDriver.tap(pay.findViewById(R.id.textConfirmPay));
        Activity section = next(SectionPayActivity.class).get();
        EditText amount = section.findViewById(R.id.editPayMoney);
        // 50 is under the minimum of 100 and is refused with a toast; 500 passes and opens the pay
        // popup showing ￥500.
        amount.setText("50");
        AppDriver.tap(section.findViewById(R.id.textNextStep));
        String tooLittle = AppDriver.toast();
        amount.setText("500");
        AppDriver.tap(section.findViewById(R.id.textNextStep));
        // A short wait for the popup, so that it is the latest one when it is read.
        AppDriver.waitFor(() -> false, 200);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String sent = ((TextView) popup.findViewById(R.id.textPayMoney)).getText().toString();
        System.out.println("J25 section pay: " + AppDriver.texts(section.getWindow().getDecorView()) + "; refused 50: " + tooLittle + "; pay " + sent);
        AppDriver.tap(popup.findViewById(R.id.linAliPay));
        AppDriver.tap(popup.findViewById(R.id.textConfirmPay));
        AppDriver.waitFor(section::isFinishing, 10000);
        Activity fail = next(OrderPayFailActivity.class).get();
        System.out.println("J25 Alipay: " + AppDriver.texts(fail.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // its countdown
        AppDriver.waitFor(fail::isFinishing, 1000);
        Activity after = next(MyOrderActivity.class).get();
        // The reopened list is switched to tab 2 before the row is searched; the paid figure must
        // still read ￥1000, since the 500 came back unpaid.
        tab(after, 2);
        List<String> still = AppDriver.texts(row(after, 2, "ORD202500002"));
        System.out.println("J25 My orders after: " + still);
        assertEquals("￥1680", rest.getText().toString());
        assertEquals("最低支付金额不能少于100", tooLittle);
        assertEquals("￥500", sent);
        assertEquals(OrderPayFailActivity.class, fail.getClass());
        assertTrue(still.contains("已支付:￥1000"));
    }

    /**
     * J26: My orders from the "me" tab: the five tabs with the server's orders, a settled order's
     * detail, an unpaid order cancelled (it moves to 异动). The pay button of an unpaid order is
     * driven by J24.
     */
    @Test
    public void myOrdersTabsDetailAndCancel() throws Exception {
        Activity main = AppDriver.startThroughConsent();
        logIn("13800000001", "Abc12345");
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // The last tab of the main bar is the one that holds the order entry ll_order.
        AppDriver.tap(tabs.getTabAt(tabs.getTabCount() - 1).view);
        AppDriver.tap(main.findViewById(R.id.ll_order));
        Activity orders = next(MyOrderActivity.class).get();

        Map<String, List<List<String>>> shown = new LinkedHashMap<>();
        // The arrays run in tab order: tab i shows the fragment of type types[i], and codes[i] is
        // a row that must appear there. For example, tab 0 is type 5 with no known order, so it
        // gets a plain 500 ms wait, while tab 3 is type 3 and must show ORD202500001.
        String[] codes = {null, "ORD202500003", "ORD202500002", "ORD202500001", "ORD202400009"};
        int[] types = {5, 1, 2, 3, 4};
        for (int i = 0; i < 5; i++) {
            String title = tab(orders, i);
            if (codes[i] != null) {
                row(orders, types[i], codes[i]);
            } else {
                AppDriver.waitFor(() -> false, 500);
            }
            // A LinkedHashMap keeps the titles in the order they were tapped, which the final
            // check compares against.
            shown.put(title, AppDriver.rows(orderList(orders, types[i])));
            System.out.println("J26 tab " + title + ": " + shown.get(title));
        }

        // a settled order's detail
        tab(orders, 3);
        // Tab 3 is type 3, the settled list, as the arrays above map it.
        AppDriver.tap(row(orders, 3, "ORD202500001"));
        Activity detail = next(OrderDetailActivity.class).get();
        TextView name = detail.findViewById(R.id.textName);
        AppDriver.waitFor(() -> name.getText().length() > 0, 10000);
        List<String> detailTexts = AppDriver.texts(detail.getWindow().getDecorView());
        System.out.println("J26 detail: " + detailTexts);

        // cancel the unpaid order
        tab(orders, 1);
        AppDriver.tap(row(orders, 1, "ORD202500003").findViewById(R.id.textCancel));
        Dialog sheet = AppDriver.dialog();
        System.out.println("J26 cancel: " + AppDriver.texts(sheet.getWindow().getDecorView()));
        AppDriver.tap(sheet.findViewById(R.id.tv_commit));
        // Waits until the toast matches, then reads it once more for the check.
        AppDriver.waitFor(() -> "取消订单成功".equals(AppDriver.toast()), 10000);
        String cancelled = AppDriver.toast();
        // The cancelled order must leave the type 1 list before that list is read, and then appear
        // under tab 4 (type 4) with no delete button shown.
        AppDriver.waitFor(() -> !AppDriver.texts(orderList(orders, 1)).contains("ORD202500003"), 5000);
        List<List<String>> unpaidAfter = AppDriver.rows(orderList(orders, 1));
        tab(orders, 4);
        View moved = row(orders, 4, "ORD202500003");
        System.out.println("J26 after cancel: " + cancelled + "; 待支付 " + unpaidAfter + "; 异动 " + AppDriver.texts(moved)
                + "; delete button shown: " + moved.findViewById(R.id.textDelete).isShown());
        assertEquals(Arrays.asList("待确认", "待支付", "分段付款", "已结清", "异动"), new ArrayList<>(shown.keySet()));
        assertTrue(detailTexts.containsAll(Arrays.asList("已结清", "会计初级职称全程班", "ORD202500001")));
        assertEquals("取消订单成功", cancelled);
        assertTrue(AppDriver.texts(moved).contains("一级建造师直播课"));
        assertFalse(moved.findViewById(R.id.textDelete).isShown());
    }

    /** Taps the order tab at index (0-4) and returns its title. */
    private static String tab(Activity orders, int index) {
        // The first child of xTabLayout is taken as the strip holding one view per tab; the
        // returned title is the first text found in the tapped tab view.
        ViewGroup strip = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.xTabLayout)).getChildAt(0);
        AppDriver.tap(strip.getChildAt(index));
        return AppDriver.texts(strip.getChildAt(index)).get(0);
    }

    /** The row of the order tab of the given type (5, 1-4) that shows text, once the server's list is in. */
    private static View row(Activity orders, int type, String text) {
        RecyclerView list = orderList(orders, type);
        // A one-slot array carries the match out of the lambda, which cannot assign a local
        // variable.
        View[] found = new View[1];
        // Polls for up to 10 s because the list only fills after the server answers.
        AppDriver.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        // A timeout leaves the slot empty; the error then lists every text in the list to show
        // what was there.
        if (found[0] == null) {
            throw new AssertionError("no " + text + " in tab " + type + ": " + AppDriver.texts(list));
        }
        return found[0];
    }

    /**
     * Searches the fragments the activity's manager holds for the MyOrderFragment whose "type"
     * argument matches, and fails the test if none has that type.
     */
    private static RecyclerView orderList(Activity orders, int type) {
        for (Fragment fragment : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyOrderFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no order tab " + type);
    }

    /** Logs in as the log-in screen does: LoginController.loginPass, then the account saved. */
    private static void logIn(String name, String password) {
        AppDriver.logIn(name, password);
        // Sends the saved account on RxBus under the same code as the log-in screen, then waits
        // 200 ms so that subscribers run.
        RxBus.getDefault().send(100005, AccountManager.getInstance().getLoginAccount());
        AppDriver.waitFor(() -> false, 200);
    }

    /** The next started activity of the given class (others started before it are passed by), created and resumed. */
    private static ActivityController<? extends Activity> next(Class<? extends Activity> type) {
        // Gives queued work 200 ms so that the start the test just triggered is in the queue.
        AppDriver.waitFor(() -> false, 200);
        Intent intent;
        do {
            // Each call takes an intent off the queue, so intents for other screens are dropped
            // for good; an empty queue means the expected screen was never started.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError("no " + type.getSimpleName() + " started");
            }
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        // setup creates, starts and resumes the activity from the recorded intent, so it gets the
        // extras the app sent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        AppDriver.waitFor(() -> false, 200);
        return controller;
    }

    /** The H5 page the confirm-order screen opened is read and closed with back; the screen resumes. */
    private static void throughAgreement(ActivityController<? extends Activity> confirm) {
        // Paused first so the confirm screen goes through the same pause and resume that a real
        // return from the page would give.
        confirm.pause();
        ActivityController<? extends Activity> page = next(AgreementActivity.class);
        System.out.println("J23 H5 page: " + page.get().getIntent().getExtras());
        page.get().onBackPressed();
        // If back did not finish the page, it is finished directly before it is torn down.
        if (!page.get().isFinishing()) {
            page.get().finish();
        }
        // The page is taken down fully before the confirm screen resumes.
        page.pause().stop().destroy();
        confirm.resume();
    }
}
