/*
 * Drives the message centre and push-notification handling against a stub server under
 * Robolectric. Each test starts through startLoggedIn, which logs in directly, sends the event the
 * log-in screen would, then drains recorded starts. Message rows are found by scrolling until one
 * shows the text, and unread dots are counted over laid-out rows. Pushes are sent as package-bound
 * broadcasts carrying the JPush action names and extras. The screens the app asks for in response
 * are read from the recorded starts.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.event.RxBus;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.main.view.HomeFragment;
import com.galvarel.online.ui.me.view.FeedBackRecordDetailActivity;
import com.galvarel.online.ui.me.view.MessageActivity;
import com.galvarel.online.ui.me.view.MessageDetailActivity;
import com.galvarel.online.ui.me.view.MessageFragment;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.request.RequestH5Activity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J46 messages and notices, J47 push notifications: seed account 13800000001 behind the log-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Started per test and stopped after the app is closed.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The app is not closed here; startLoggedIn closes it before starting it.
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        AppDriver.closeApp();
        server.stop();
    }

    /**
     * Starts the app through the consent to MainActivity, and logs in on the log-in screen it
     * opens by the calls that screen makes: LoginController.loginPass, the account saved, event
     * 100005 when the screen closes.
     */
    static Activity startLoggedIn(String phone, String password) throws Exception {
        AppDriver.closeApp();
        Activity main = AppDriver.startThroughConsent();
        AppDriver.logIn(phone, password);
        // Sends event 100005 with the logged-in account, as the log-in screen does when it closes.
        RxBus.getDefault().send(100005, AccountManager.getInstance().getLoginAccount());
        AppDriver.waitFor(() -> false, 500);
        // After half a second, every recorded start, the log-in screen among them, is drained, so
        // tests see only later starts.
        while (nextStarted() != null) {
            // the log-in screen and what the start asked for are behind us
        }
        return main;
    }

    /** The shown row of list whose texts contain text. */
    static View row(RecyclerView list, String text) {
        // Runs up to itemCount plus one rounds: check the laid-out children, then scroll to p
        // clamped to the last item. With 5 items it tries positions 0 to 4, then 4 again, before
        // failing with the shown rows.
        for (int p = 0; p <= list.getAdapter().getItemCount(); p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(Math.min(p, list.getAdapter().getItemCount() - 1));
            AppDriver.waitFor(() -> true, 0);
        }
        throw new AssertionError("no row " + text + " in " + shown(list));
    }

    /** The texts of the rows of list now laid out (XRecyclerView's load-more keeps it scrollable). */
    static List<List<String>> shown(RecyclerView list) {
        // Reads children only, not adapter items, so rows scrolled out of view are left out.
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Counts laid-out rows whose viewNew dot is visible; rows without that view add nothing.
     */
    private static int newDots(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View dot = list.getChildAt(i).findViewById(R.id.viewNew);
            n += dot != null && dot.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen that a tapped push notice with the JSON extra asks for, as JPush delivers the tap. */
    private static Intent tapNotice(Context app, String extra) {
        // Sends the opened-notification action to the app's own package with the JSON in the
        // extra. After 200 ms the test takes the recorded start and fails if there is none.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        AppDriver.waitFor(() -> false, 200);
        Intent started = nextStarted();
        assertTrue("nothing opened for " + extra, started != null);
        return started;
    }

    /**
     * Three notices start with unread dots. Opening each one clears its dot, whether it opens the
     * detail, a web page or a question page, and the home badge goes once main resumes.
     */
    @Test
    public void messagesFromHomeBellReadOneByOneUntilTheBadgeGoes() throws Exception {
        Activity main = startLoggedIn("13800000001", "Abc12345");
        View badge = AppDriver.tabView(main, HomeFragment.class).findViewById(R.id.textNotice);
        assertTrue(AppDriver.waitFor(badge::isShown, 10000));

        AppDriver.tap(AppDriver.tabView(main, HomeFragment.class).findViewById(R.id.linNotice));
        Activity messages = AppDriver.startNext();
        assertTrue(messages instanceof MessageActivity);
        RecyclerView list = null;
        RecyclerView letters = null;
        // The MessageFragment's list becomes the notices; any other fragment's list is taken as
        // the letters.
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            RecyclerView l = f.getView().findViewById(R.id.xRecyclerView);
            if (f instanceof MessageFragment) list = l; else letters = l;
        }
        // Copied into a local the lambda can capture, since list is assigned inside the loop.
        RecyclerView notices = list;
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(notices).contains("开课通知"), 10000));
        System.out.println("J46 tabs: " + AppDriver.texts(messages.findViewById(R.id.xTabLayout)));
        System.out.println("J46 notices: " + shown(notices) + ", unread dots " + newDots(notices));
        System.out.println("J46 letters: " + shown(letters));
        assertEquals(3, newDots(notices));

        AppDriver.tap(row(notices, "开课通知"));
        Activity detail = AppDriver.startNext();
        assertTrue(detail instanceof MessageDetailActivity);
        List<String> shown = AppDriver.texts(detail.findViewById(R.id.textTitle).getRootView());
        System.out.println("J46 detail: " + shown);
        assertTrue(shown.contains("《会计基础精讲》将于明晚19:00开始直播。"));
        // The count drops while the detail screen is open, so the read state must change on the
        // tap itself.
        assertEquals(2, newDots(notices));

        AppDriver.tap(row(notices, "老师点评"));
        // These starts are only recorded, not launched, yet their dots must still clear.
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppDriver.tap(row(notices, "提问有新回答"));
        assertEquals(RequestH5Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, newDots(notices));

        // back on the home tab, which asks for the unread count again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(AppDriver.waitFor(() -> !badge.isShown(), 10000));
        System.out.println("J46 home badge after reading: " + (badge.isShown() ? "shown" : "gone"));
    }

    @Test
    public void pushRefreshesTheUnreadCountAndTapsOpenItsMessageOrFeedback() throws Exception {
        // Marks three notices read through BizController and checks the badge stays until a
        // received-message push. It then reports main as the running task, so tapped notifications
        // open their targets.
        Activity main = startLoggedIn("13800000001", "Abc12345");
        View badge = AppDriver.tabView(main, HomeFragment.class).findViewById(R.id.textNotice);
        assertTrue(AppDriver.waitFor(badge::isShown, 10000));
        // the unread notices are read elsewhere (on the web); the app learns of it by a push
        for (long id : new long[]{30001, 30003, 30005}) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.put("readState", 1);
            // A plain Listener, so each update's result is ignored; the test waits 1 s after the
            // loop instead.
            BizController.getInstance().updateMessage(map, new Listener<Object>());
        }
        AppDriver.waitFor(() -> false, 1000);
        // Updating read state alone must leave the badge showing; only the push below clears it.
        assertTrue(badge.isShown());
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "新消息"));
        assertTrue(AppDriver.waitFor(() -> !badge.isShown(), 10000));
        System.out.println("J47 home badge after MESSAGE_RECEIVED: gone");

        // the app runs (its task is on top), so a tapped notification opens its target
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, main.getClass());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Takes one pending start out of the queue, so the next read gets the one the notification
        // asks for.
        nextStarted();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"messageType\":\"1\",\"bizId\":\"\"}"));
        AppDriver.waitFor(() -> false, 200);
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"messageType\":\"2\",\"bizId\":\"20001\",\"messageId\":30006}"));
        AppDriver.waitFor(() -> false, 200);
        Activity feedback = AppDriver.startNext();
        assertTrue(feedback instanceof FeedBackRecordDetailActivity);
        View root = feedback.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(root).contains("第一章第二节视频无法播放。"), 10000));
        System.out.println("J47 feedback record from the push: " + AppDriver.texts(root));

        // type-3 notices: the class table (type 1, no account), a course (type 2), a product (type 7)
        assertEquals(MyClassTableActivity.class.getName(), tapNotice(app, "{\"messageType\":\"3\",\"type\":1}").getComponent().getClassName());
        Intent course = tapNotice(app, "{\"messageType\":\"3\",\"type\":2,\"accountId\":1,\"productId\":2003,"
                + "\"moduleId\":4004,\"sectionId\":5001,\"courseId\":6001,\"teachPlanId\":7001}");
        assertEquals(PurchasedClassActivity.class.getName(), course.getComponent().getClassName());
        // The push's moduleId arrives as the modelId extra. The expected order is 4004, 2003,
        // 5001, 6001, 7001 for modelId, productId, sectionId, courseId and teachPlanId.
        assertEquals(Arrays.asList(4004L, 2003L, 5001L, 6001L, 7001L), Arrays.asList(course.getLongExtra("modelId", 0),
                course.getLongExtra("productId", 0), course.getLongExtra("sectionId", 0), course.getLongExtra("courseId", 0),
                course.getLongExtra("teachPlanId", 0)));
        Intent product = tapNotice(app, "{\"messageType\":\"3\",\"type\":7,\"productId\":2003}");
        assertEquals(AcademyDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product target gets a LiveBean model whose id is the push's productId, 2003, the
        // same extra HomeJobsTest uses to start the detail screen.
        assertEquals(2003, ((LiveBean) product.getSerializableExtra("model")).getId());
        System.out.println("J47 type-3 notices opened: class table, course " + course.getExtras() + ", product 2003");
    }
}
