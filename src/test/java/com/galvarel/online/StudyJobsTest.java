/*
 * Robolectric tests of the study tab and the screens it leads to. They cover the logged-in summary
 * and course list, the log-in prompt, My classes, a class's detail and subject search, and study
 * materials with their search and PDF opening. They also cover the timetable by week and month,
 * and an external course's live page that uploads study time. Each test logs in a seeded user
 * through SeedLogin, starts MainActivity through the consent, and opens the study tab with
 * studyTab. It then moves screen by screen with taps and startNext, waiting for the texts the stub
 * server's data should produce. rowWith, shown, tapTab and shownList find views the way a user
 * sees them: by scrolling, by visibility and by label.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.online.ui.PDFActivity;
import com.galvarel.online.ui.home.view.ClassDetailActivity;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.main.view.StudyMainFragment;
import com.galvarel.online.ui.web.ClassH5WebActivity;
import com.galvarel.online.ui.web.ExternalLiveWebActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The study tab, My classes and a class's detail (J27-J29), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Closing the app first clears any activities an earlier test left open, before this
        // test's server starts.
        AppDriver.closeApp();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Closed again after the server stops, so no activity from this test carries over into the
        // next.
        AppDriver.closeApp();
    }

    /** Starts the app through the consent and opens the study tab; returns the tab's view. */
    static View studyTab(Activity main) {
        // The caller passes an already started MainActivity; tab index 1 of main_tab is the study
        // tab, and tabView returns StudyMainFragment's view after the tap.
        TabLayout tabs = main.findViewById(R.id.main_tab);
        AppDriver.tap(tabs.getTabAt(1).view);
        return AppDriver.tabView(main, StudyMainFragment.class);
    }

    @Test
    public void studyTabShowsStudyTimeAndCoursesOfPayingUser() throws Exception {
        SeedLogin.logIn();
        View tab = studyTab(AppDriver.startThroughConsent());
        RecyclerView courses = tab.findViewById(R.id.recyclerViewLearningCourse);
        // The wait is not asserted; a list that never loads shows up as failures in the assertions
        // below, which read the tab after up to 20000 ms.
        AppDriver.waitFor(() -> AppDriver.texts(courses).contains("会计基础"), 20000);

        List<String> day = AppDriver.texts(tab.findViewById(R.id.ll_day));
        // texts returns lists, which is why the expected value reads "[0]h [10]min" with brackets.
        String time = AppDriver.texts(tab.findViewById(R.id.tvStudyHours)) + "h " + AppDriver.texts(tab.findViewById(R.id.tvStudyMinutes)) + "min";
        String record = AppDriver.texts(tab.findViewById(R.id.linKeepStudyingGroup)).toString();
        List<List<String>> rows = AppDriver.rows(courses);
        System.out.println("J27 study days " + day + ", study time " + time + ", keep studying " + record + ", courses " + rows);
        assertEquals(View.GONE, tab.findViewById(R.id.noLoginLayout).getVisibility());
        assertEquals("[1]", day.toString());
        assertEquals("[0]h [10]min", time);
        assertTrue(record.contains("1.1 会计的概念与目标"));
        assertTrue(rows.toString().contains("会计基础精讲"));

        // a course shows a button only for what it has: this one has no practice
        for (int i = 0; i < courses.getChildCount(); i++) {
            // Only a child whose texts are exactly that one title matches, so rows that merely
            // mention the title are not tapped.
            if (AppDriver.texts(courses.getChildAt(i)).equals(List.of("初级会计实务"))) {
                AppDriver.tap(courses.getChildAt(i));
            }
        }
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(courses).contains("初级会计实务精讲"), 5000));
        // The row lists its title and then one button for each kind of material it has; there is
        // no practice button.
        assertTrue(AppDriver.rows(courses).contains(List.of("初级会计实务精讲", "课程", "资料", "提问")));
    }

    @Test
    public void studyTabAsksLoggedOutUserToLogIn() throws Exception {
        Activity main = AppDriver.startThroughConsent();
        // Starts queued by the launch are dropped, so startNext returns what the log-in button
        // asked for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View tab = studyTab(main);
        View prompt = tab.findViewById(R.id.noLoginLayout);
        System.out.println("J27 logged out: " + AppDriver.texts(prompt));
        AppDriver.tap(prompt.findViewById(R.id.btnLogin));
        Activity next = AppDriver.startNext();
        assertTrue(next instanceof LoginActivity);
    }

    /** Logs in, starts the app and opens My classes from the study tab once the list is shown. */
    private static Activity myClasses() throws Exception {
        SeedLogin.logIn();
        // linMyClass on the study tab opens My classes, which startNext then builds.
        AppDriver.tap(studyTab(AppDriver.startThroughConsent()).findViewById(R.id.linMyClass));
        Activity classes = AppDriver.startNext();
        RecyclerView list = classes.findViewById(R.id.recyclerview);
        // Allows up to 20000 ms for the list to arrive; callers make their own assertions on its
        // rows.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("中级经济师精讲班"), 20000);
        return classes;
    }

    @Test
    public void myClassesListsBoughtClassesAndOpensOne() throws Exception {
        Activity classes = myClasses();
        RecyclerView list = classes.findViewById(R.id.recyclerview);
        List<List<String>> rows = AppDriver.rows(list);
        System.out.println("J28 my classes " + rows);
        assertTrue(rows.toString().contains("会计初级职称全程班"));
        assertTrue(AppDriver.texts(list).contains("中级经济师精讲班"));
        // rowWith scrolls to the row, since a bought class can sit below the visible part of the
        // list.
        AppDriver.tap(rowWith(list, "会计初级职称全程班"));
        assertTrue(AppDriver.startNext() instanceof ClassDetailActivity);
    }

    @Test
    public void classDetailByTermAndSearchOfItsSubjects() throws Exception {
        RecyclerView list = myClasses().findViewById(R.id.recyclerview);
        AppDriver.tap(rowWith(list, "会计初级职称全程班"));
        Activity detail = AppDriver.startNext();
        View root = detail.getWindow().getDecorView();
        List<String> shown = List.of("第一学期", "第二学期", "会计基础", "初级会计实务精讲");
        // All four texts must appear: both term headings, a subject and a course from the term's
        // list.
        AppDriver.waitFor(() -> AppDriver.texts(root).containsAll(shown), 20000);
        System.out.println("J29 class detail " + AppDriver.texts(root));
        assertTrue(AppDriver.texts(root).containsAll(shown));

        // The search box id can occur more than once under the decor view; only a visible instance
        // is tapped.
        AppDriver.tap(shown(root, R.id.editSearch));
        Activity search = AppDriver.startNext();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        EditText word = search.findViewById(R.id.editSearch);
        // a word typed before the subjects have come filters nothing: typed again until they have
        AppDriver.waitFor(() -> {
            // Clearing first makes the next setText a real change, so the screen's text listener
            // runs again on each poll.
            word.setText("");
            word.setText("实务");
            return AppDriver.rows(found).toString().contains("初级会计实务精讲");
        }, 20000);
        List<List<String>> hits = AppDriver.rows(found);
        word.setText("税法");
        // Idling the main looper applies the new word before the rows are read, with no wait
        // needed.
        ShadowLooper.idleMainLooper();
        List<List<String>> none = AppDriver.rows(found);
        System.out.println("J29 search 实务 " + hits + ", search 税法 " + none);
        assertTrue(hits.toString().contains("初级会计实务精讲"));
        assertTrue(!hits.toString().contains("会计基础精讲"));
        // A word that matches no subject leaves no rows.
        assertEquals(0, none.size());
    }

    /** The row of list that shows text, scrolled to from the top as a person would. */
    static View rowWith(RecyclerView list, String text) {
        // Starts from position 0 and idles the looper, so the adapter lays out its first rows
        // before they are searched.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            // Each pass checks the laid-out children, then scrolls down by half the list's height;
            // a list 1000 px high moves 500 px per pass, so a row is never scrolled past unseen.
            int offset = list.computeVerticalScrollOffset();
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
                ShadowLooper.idleMainLooper();
            }
            // If the offset did not move, because the list is at its end or cannot scroll, the row
            // is absent, and the error lists the rows that were seen.
            if (list.computeVerticalScrollOffset() == offset) {
                throw new AssertionError("no row with " + text + " in " + AppDriver.rows(list));
            }
        }
    }

    /** The shown view of id under root. */
    static View shown(View root, int id) {
        // Collects every view with the id, depth-first, then returns the first one for which
        // isShown is true, which also requires its ancestors to be visible.
        List<View> out = new ArrayList<>();
        find(root, id, out);
        for (View v : out) {
            if (v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no shown view " + id);
    }

    private static void find(View v, int id, List<View> out) {
        // The root is tested before its children, so a match at the root comes first in out.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Taps the tab (or button, or row) that shows title in tabs. */
    static void tapTab(View tabs, String title) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view whose text contains the title, ignoring case, so
        // several views may be found.
        tabs.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // An exact text match is preferred, otherwise the first view found; found.get(0) is
        // evaluated even when an exact match exists, so finding nothing at all throws
        // IndexOutOfBoundsException.
        View tab = found.stream().filter(v -> title.equals(String.valueOf(((TextView) v).getText()))).findFirst().orElse(found.get(0));
        // A label inside a tab may have no listener itself; the loop climbs to the nearest
        // ancestor that has one.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        AppDriver.tap(tab);
    }

    /** The list of the tab title of the study materials screen, once that tab is tapped. */
    private static RecyclerView materialsTab(Activity materials, String title) {
        tapTab(materials.findViewById(R.id.xTabLayout), title);
        return shownList(materials);
    }

    /** The list of the shown page of the study materials screen. */
    private static RecyclerView shownList(Activity materials) {
        ViewPager pager = materials.findViewById(R.id.viewPager);
        // The fragment is taken from the pager's adapter for the current item, and that fragment's
        // recyclerView is returned.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return shown.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void studyMaterialsByTabSearchedDownloadedAndOpened() throws Exception {
        SeedLogin.logIn();
        // Write permission is granted up front, so downloading materials does not stop at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.tap(studyTab(AppDriver.startThroughConsent()).findViewById(R.id.linStudyMaterial));
        Activity materials = AppDriver.startNext();
        List<String> tabs = AppDriver.texts(materials.findViewById(R.id.xTabLayout));
        List<List<String>> byTab = new ArrayList<>();
        // Each entry is the first item expected under the tab at the same position in the loop's
        // list; byTab.size() indexes it because exactly one entry is added per tab.
        List<String> first = List.of("初级会计学习规划", "第一章课件", "会计基础考点汇总", "经济基础电子教材");
        for (String title : List.of("规划卡", "课件", "资料", "电子教材")) {
            RecyclerView list = materialsTab(materials, title);
            // Copied to an effectively final local so the lambda can read it.
            String expected = first.get(byTab.size());
            AppDriver.waitFor(() -> AppDriver.texts(list).contains(expected), 10000);
            byTab.add(AppDriver.texts(list));
        }

        AppDriver.tap(materials.findViewById(R.id.imageSearch));
        Activity search = AppDriver.startNext();
        // the search screen has no tab bar: swiped over to 资料, where all five pages are made (a search
        // from 规划卡 reaches the unmade 已下载 page: NullPointerException)
        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView found = shownList(search);
        EditText word = search.findViewById(R.id.editSearch);
        word.setText("真题");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search counts as done only when the past-paper item is shown and the unfiltered
        // list's summary item has gone.
        AppDriver.waitFor(() -> AppDriver.texts(found).contains("会计基础历年真题") && !AppDriver.texts(found).contains("会计基础考点汇总"), 10000);
        List<String> hits = AppDriver.texts(found);

        // The materials screen is still open beneath the search, and its 课件 tab is used to open a
        // file.
        RecyclerView courseware = materialsTab(materials, "课件");
        AppDriver.tap(rowWith(courseware, "第一章课件").findViewById(R.id.linContent));
        // startNext is given 10000 ms for the opened file's screen to start.
        Activity pdf = AppDriver.startNext(10000);
        System.out.println("J38 tabs " + tabs + "\n by tab " + byTab + "\n search 真题 " + hits + "\n opened "
                + pdf.getClass().getSimpleName() + " " + AppDriver.texts(pdf.getWindow().getDecorView()));
        assertEquals(List.of("规划卡", "课件", "资料", "电子教材", "已下载"), tabs);
        assertTrue(byTab.get(1).contains("第一章课件"));
        assertTrue(hits.contains("会计基础历年真题") && !hits.contains("会计基础考点汇总"));
        assertTrue(pdf instanceof PDFActivity);
    }

    @Test
    public void timetableByWeekAndMonthOpensALesson() throws Exception {
        SeedLogin.logIn();
        AppDriver.tap(studyTab(AppDriver.startThroughConsent()).findViewById(R.id.linClassTable));
        Activity table = AppDriver.startNext();
        View week = table.findViewById(R.id.classTableView);
        AppDriver.waitFor(() -> AppDriver.texts(week).toString().contains("会计信息质量要求"), 10000);
        List<String> weekTexts = AppDriver.texts(week);

        AppDriver.tap(table.findViewById(R.id.linShowCalendar));
        View month = table.findViewById(R.id.calendar);
        // A calendar cell is expected to read the day of the month, a newline and a dot; on the
        // 9th, for example, that is "9\n•".
        String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "\n•";
        AppDriver.waitFor(() -> AppDriver.texts(month).contains(today), 10000);
        List<String> monthTexts = AppDriver.texts(month);
        ArrayList<View> days = new ArrayList<>();
        month.findViewsWithText(days, today, View.FIND_VIEWS_WITH_TEXT);
        // The first cell with that text is tapped, which fills xRecyclerView with that day's
        // lesson cards.
        AppDriver.tap(days.get(0));
        RecyclerView cards = table.findViewById(R.id.xRecyclerView);
        List<List<String>> todays = AppDriver.rows(cards);
        AppDriver.tap(rowWith(cards, "1.2 直播：会计信息质量要求"));
        Activity lesson = AppDriver.startNext();
        System.out.println("J39 week " + weekTexts + "\n month " + monthTexts + "\n today " + todays
                + "\n opened " + lesson.getClass().getSimpleName() + " section " + lesson.getIntent().getLongExtra("sectionId", 0));
        assertTrue(lesson instanceof PurchasedClassActivity);
        // The lesson card passes its section id in the intent, and 8009 is expected.
        assertEquals(8009, lesson.getIntent().getLongExtra("sectionId", 0));
    }

    /** The live page reads System.currentTimeMillis, which moves with the scheduler's clock only in instrumented classes. */
    @Test
    @Config(instrumentedPackages = "com.galvarel.online.ui.web")
    public void externalCourseOpensItsLiveAndUploadsStudyTime() throws Exception {
        // A different seeded user, whose id 1003 the upload must carry.
        SeedLogin.logIn("13800000003");
        AppDriver.tap(studyTab(AppDriver.startThroughConsent()).findViewById(R.id.linMyClass));
        RecyclerView list = AppDriver.startNext().findViewById(R.id.recyclerview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("建设工程法规网课"), 20000);
        AppDriver.tap(rowWith(list, "建设工程法规网课"));
        Activity course = AppDriver.startNext();
        // Robolectric's WebView shadow records loaded URLs instead of fetching them.
        String page = Shadows.shadowOf((WebView) course.findViewById(R.id.webView)).getLastLoadedUrl();
        // the course page's script asks for the live of a lesson through the app's bridge
        Object bridge = Shadows.shadowOf((WebView) course.findViewById(R.id.webView)).getJavascriptInterface("Android");
        // The bridge is called by reflection, as the page script would call it; the JSON names
        // live L88001 and the study record for lesson 88001.
        bridge.getClass().getMethod("appGetLiveUrl", String.class).invoke(bridge, "{\"liveId\":\"L88001\",\"studyRecord\":{\"org\":1,"
                + "\"productId\":2004,\"studyId\":88001,\"studyType\":1,\"projectTypeId\":3,\"ordId\":0,\"studyTitle\":\"第1讲 建设法规概述\","
                + "\"productName\":\"建设工程法规网课\",\"projectTypeName\":\"建造师\"}}");
        Activity live = AppDriver.startNext(10000);
        String liveUrl = Shadows.shadowOf((WebView) live.findViewById(R.id.webView)).getLastLoadedUrl();
        // Advancing the main looper by 60 seconds moves the clock the live page reads, so 60
        // seconds of study are counted.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AppDriver.waitFor(() -> server.events().contains("uploadStudyRecord"), 10000);
        JsonObject upload = null;
        // events() is a JSON array of the server's events; the loop keeps the last
        // uploadStudyRecord event it finds.
        for (JsonElement e : JsonParser.parseString(server.events()).getAsJsonArray()) {
            if ("uploadStudyRecord".equals(e.getAsJsonObject().get("event").getAsString())) {
                upload = e.getAsJsonObject();
            }
        }
        System.out.println("J35 course page " + page + "; live page " + live.getClass().getSimpleName() + " " + liveUrl + "; upload " + upload);
        assertTrue(course instanceof ClassH5WebActivity);
        // The course page URL starts at the server base with productId 2004 and carries
        // originNested=1.
        assertTrue(page.startsWith(server.baseUrl() + "/studymobile/#/newCourse/list?productId=2004&") && page.contains("&originNested=1"));
        assertTrue(live instanceof ExternalLiveWebActivity);
        assertTrue(liveUrl.startsWith(server.baseUrl() + "/studymobile/#/externalLive?liveId=L88001&client=2&header=no&"));
        assertEquals(1003, upload.get("userId").getAsInt());
        assertEquals(2004, upload.get("productId").getAsInt());
        assertEquals(60, upload.get("studyTime").getAsInt());
        assertEquals(88001, upload.get("studyId").getAsInt());
        assertEquals("第1讲 建设法规概述", upload.get("studyTitle").getAsString());
        // videoState is compared as the string "1", not as a number.
        assertEquals("1", upload.get("videoState").getAsString());
    }
}
