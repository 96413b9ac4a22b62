/*
 * Drives the question-bank tab and the exercise web screen against a stub server under
 * Robolectric, with each test starting from a closed app and a fresh server. The tests do not let
 * the framework launch the screens the app asks for. They read the recorded start requests, build
 * each activity themselves and feed any result back to the main activity with receiveResult. The
 * log-in screen helper, the tab helper and the row flattener serve both tests, and the first two
 * are static and package-visible.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.main.view.ExerciseTabFragment;
import com.galvarel.online.ui.main.view.MyClassActivity;
import com.galvarel.online.ui.main.view.SelectSubjectActivity;
import com.galvarel.online.ui.request.RequestPublishActivity;
import com.galvarel.online.ui.web.ExerciseH5WebActivity;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** J41 the question-bank tab, J42 an exercise in ExerciseH5WebActivity and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    /**
     * Started before each test and stopped after it; the exercise test also compares the web
     * view's loaded URL against its base URL.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        AppDriver.closeApp();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        // The app is closed both before and after each test, and the server is stopped only once
        // the app is closed.
        AppDriver.closeApp();
        server.stop();
    }

    /** The activity the app asked for last (Robolectric hands the newest first), the earlier ones dropped. */
    static Intent lastStarted() {
        // The first request taken is the one returned. The loop then drains the remaining, older
        // requests, so a later read sees only starts made after this call. The result is null when
        // nothing was started.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        return last;
    }

    /** Runs the log-in screen that main asked for last: logs in (when logIn) and closes it as it closes itself. */
    static void loginScreen(Activity main, boolean logIn) {
        // Fails unless the last start was for LoginActivity. The same intent is later handed to
        // receiveResult, so main can match the result to its own request.
        Intent intent = lastStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        if (logIn) {
            // With logIn, the account is set through AppDriver rather than the screen's fields;
            // without it the screen closes with no account.
            AppDriver.logIn("13800000001", "Abc12345");
        }
        // The screen is finished before pause, stop and destroy, as when it closes itself. Main
        // then gets LoginActivity.RESULT_CODE with no data, whether or not an account was logged
        // in.
        login.get().finish();
        login.pause().stop().destroy();
        shadowOf(main).receiveResult(intent, LoginActivity.RESULT_CODE, null);
    }

    /** Taps the question-bank tab of main and returns its fragment's view. */
    static View exerciseTab(Activity main) {
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Index 2 of main_tab is the question-bank tab. The wait's condition is never true, so it
        // always runs the full 300 ms before the fragment's view is looked up.
        AppDriver.tap(tabs.getTabAt(2).view);
        AppDriver.waitFor(() -> false, 300);
        return AppDriver.tabView(main, ExerciseTabFragment.class);
    }

    /**
     * Flattens the per-row text lists from AppDriver.rows into one list, so containsAll checks
     * don't depend on which row holds each label.
     */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : AppDriver.rows(list)) {
            out.addAll(row);
        }
        return out;
    }

    @Test
    public void questionBankTabShowsSubjectModesAndExamHome() throws Exception {
        // Logged out, the tab shows noLoginLayout. Tapping it asks for the log-in screen again,
        // and this second pass logs in, after which the subject title, exam-home buttons and
        // chapter tree load from the server.
        Activity main = AppDriver.startThroughConsent();
        loginScreen(main, false);
        View tab = exerciseTab(main);
        View noLogin = tab.findViewById(R.id.noLoginLayout);
        System.out.println("Logged out: " + AppDriver.texts(noLogin));
        assertTrue(noLogin.isShown());
        AppDriver.tap(noLogin);
        loginScreen(main, true);

        TextView title = tab.findViewById(R.id.textTenantName);
        RecyclerView buttons = tab.findViewById(R.id.recyclerView);
        RecyclerView tree = tab.findViewById(R.id.recyclerView_top);
        // Waits up to 20 s for the tree to list a chapter, and uses all of the tab's texts as the
        // failure message.
        assertTrue(AppDriver.texts(tab).toString(), AppDriver.waitFor(() -> AppDriver.texts(tree).contains("第一章 总论"), 20000));
        System.out.println("Subject: " + title.getText() + ", exam home: " + rowTexts(buttons));
        System.out.println("Tree: " + AppDriver.texts(tree));
        assertEquals("会计基础", title.getText().toString());
        assertTrue(rowTexts(buttons).containsAll(List.of("章节练习", "历年真题", "模拟考试")));
        assertTrue(noLogin.getVisibility() != View.VISIBLE);

        // switching mode: the server's new mode is drawn as the selected half
        TextView all = tab.findViewById(R.id.textAllExercise);
        // The switch is seen only through the label's text colour: the colour read before the tap
        // must change within 10 s.
        int before = all.getCurrentTextColor();
        AppDriver.tap(tab.findViewById(R.id.textChangeModel));
        assertTrue(AppDriver.waitFor(() -> all.getCurrentTextColor() != before, 10000));
        System.out.println("Mode switched: 全部试题 colour " + Integer.toHexString(before) + " -> " + Integer.toHexString(all.getCurrentTextColor()));

        // choosing another subject of the class
        AppDriver.tap(tab.findViewById(R.id.linSelectTenant));
        // Unlike lastStarted, this takes the next recorded start without draining the rest, and
        // AppDriver.start launches it.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity select = AppDriver.start(pick);
        assertTrue(select instanceof SelectSubjectActivity);
        RecyclerView subjects = select.findViewById(R.id.recyclerView);
        System.out.println("Subjects: " + rowTexts(subjects));
        View other = null;
        // Only laid-out children are scanned, and the last row whose texts contain the subject
        // name is the one tapped.
        for (int i = 0; i < subjects.getChildCount(); i++) {
            if (AppDriver.texts(subjects.getChildAt(i)).contains("初级会计实务")) {
                other = subjects.getChildAt(i);
            }
        }
        AppDriver.tap(other);
        assertTrue(select.isFinishing());
        // The picker's recorded result code and intent go to main as if it had returned, and the
        // tab is then expected to load the chosen subject's tree.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(tree).contains("第一章 会计概述"), 20000));
        System.out.println("After choosing: " + title.getText() + ", tree " + AppDriver.texts(tree));
        assertEquals("初级会计实务", title.getText().toString());
    }

    @Test
    public void exerciseOpensServerUrlAndItsBridgeOpensScreens() throws Exception {
        // Logs in through the log-in screen, taps the chapter-practice button and checks that the
        // web activity's loaded URL carries the subject id, class type id and the logged-in
        // account's token.
        Activity main = AppDriver.startThroughConsent();
        loginScreen(main, true);
        View tab = exerciseTab(main);
        RecyclerView buttons = tab.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(buttons).contains("章节练习"), 20000));
        View chapter = null;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (AppDriver.texts(buttons.getChildAt(i)).contains("章节练习")) {
                chapter = buttons.getChildAt(i);
            }
        }
        AppDriver.tap(chapter);
        Activity exercise = AppDriver.startNext();
        assertTrue(exercise instanceof ExerciseH5WebActivity);
        WebView web = exercise.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        System.out.println("Exercise URL: " + url);
        String token = AccountManager.getInstance().getLoginAccount().getToken();
        // startsWith leaves room for further query parameters after the token.
        assertTrue(url.startsWith(server.baseUrl() + "/exam/examPaper?subjectId=7001&classTypeId=1&token=" + token));

        // the page's bridge, as the page would call it
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method ask = bridge.getClass().getMethod("goToPutQuestion", String.class);
        // The JSON's source field is what the publish screen must show in textSource.
        ask.invoke(bridge, "{\"source\":\"章节练习 第1题\",\"subjectId\":7001,\"examId\":1,\"examPaperId\":2,\"examQuestionId\":3}");
        // peek leaves the request queued, so startNext can take and launch it.
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity publish = AppDriver.startNext();
        assertEquals(RequestPublishActivity.class, publish.getClass());
        System.out.println("Ask a question: " + AppDriver.texts(publish.findViewById(android.R.id.content)));
        assertEquals("章节练习 第1题", ((TextView) publish.findViewById(R.id.textSource)).getText().toString());

        // goToMyClass takes no argument. After it, MyClassActivity must be the next start and the
        // exercise activity must be finishing.
        bridge.getClass().getMethod("goToMyClass").invoke(bridge);
        AppDriver.waitFor(() -> false, 200);
        Activity classes = AppDriver.startNext();
        System.out.println("Back to: " + classes.getClass().getSimpleName());
        assertTrue(classes instanceof MyClassActivity);
        assertTrue(exercise.isFinishing());
    }
}
