package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.galvarel.online.download.thread.DownloadService;
import com.galvarel.online.ui.myclass.view.ClassCatalogFragment;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The course page of a module (J30) and what is played from it. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /** MainActivity under the course page that coursePage opened last. */
    static Activity main;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        AppDriver.closeApp();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        AppDriver.closeApp();
    }

    /**
     * Logs in, opens the study tab, opens the subject and taps the button of its module row
     * courseName; returns the course page once its tabs are shown. The system starts the download
     * service that the app asks for.
     */
    static Activity coursePage(String subject, String courseName, int button) throws Exception {
        SeedLogin.logIn();
        main = AppDriver.startThroughConsent();
        // Android makes the providers of the manifest at the app's start; Robolectric only on request
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        AppDriver.startService(DownloadService.class);
        return openCourse(subject, courseName, button);
    }

    /** Opens the course page from the study tab of main as coursePage does, once logged in. */
    static Activity openCourse(String subject, String courseName, int button) throws Exception {
        View tab = StudyJobsTest.studyTab(main);
        RecyclerView courses = tab.findViewById(R.id.recyclerViewLearningCourse);
        AppDriver.waitFor(() -> AppDriver.texts(courses).contains(subject), 20000);
        if (!AppDriver.texts(courses).contains(courseName)) {
            AppDriver.tap(StudyJobsTest.rowWith(courses, subject));
        }
        AppDriver.tap(StudyJobsTest.rowWith(courses, courseName).findViewById(button));
        Activity page = AppDriver.startNext();
        AppDriver.waitFor(() -> AppDriver.texts(page.findViewById(R.id.xTabLayout)).size() == 4, 20000);
        return page;
    }

    /** Taps the page's tab title and returns the rows of the list id in its fragment of type. */
    static List<List<String>> rowsOf(Activity page, String title, Class<? extends Fragment> type, int id) {
        StudyJobsTest.tapTab(page.findViewById(R.id.xTabLayout), title);
        RecyclerView list = AppDriver.tabView(page, type).findViewById(id);
        AppDriver.waitFor(() -> !AppDriver.texts(list).isEmpty(), 10000);
        return AppDriver.rows(list);
    }

    @Test
    public void coursePageOfBoughtModuleShowsItsFourTabs() throws Exception {
        Activity page = coursePage("会计基础", "会计基础精讲", R.id.view_course);
        List<String> tabs = AppDriver.texts(page.findViewById(R.id.xTabLayout));
        List<List<String>> catalogue = rowsOf(page, "课程", com.galvarel.online.ui.myclass.view.ClassCatalogFragment.class, R.id.recyclerview);
        List<List<String>> materials = rowsOf(page, "资料", com.galvarel.online.ui.myclass.view.MaterialsFragment.class, R.id.recyclerview);
        List<List<String>> exercises = rowsOf(page, "练习", com.galvarel.online.ui.myclass.view.ExerciseFragment.class, R.id.recyclerview);
        List<List<String>> questions = rowsOf(page, "提问", com.galvarel.online.ui.myclass.view.RequestFragment.class, R.id.recyclerView);
        System.out.println("J30 tabs " + tabs + "\n catalogue " + catalogue + "\n materials " + materials
                + "\n exercises " + exercises + "\n questions " + questions);
        assertEquals(List.of("课程", "资料", "练习", "提问"), tabs);
        assertTrue(catalogue.toString().contains("第一章 总论"));
        assertTrue(materials.toString().contains("第一章课件"));
        assertTrue(exercises.toString().contains("第一章 章节测试"));
        assertTrue(questions.toString().contains("权责发生制怎么理解？"));
    }

    @Test
    public void moduleNotBoughtStaysClosed() throws Exception {
        SeedLogin.logIn();
        Activity main = AppDriver.startThroughConsent();
        // module 4004 of product 2003, which the seed account hasn't bought
        PurchasedClassActivity.luncer(main, 4004, 2003, 0, 0, 0, 0, null);
        Activity page = AppDriver.startNext();
        AppDriver.waitFor(() -> AppDriver.toast() != null, 20000);
        System.out.println("J30 not bought: toast " + AppDriver.toast() + ", tabs " + AppDriver.texts(page.findViewById(R.id.xTabLayout)));
        assertEquals("您还未购买该课程", AppDriver.toast());
        assertEquals(new ArrayList<String>(), AppDriver.texts(page.findViewById(R.id.xTabLayout)));
    }

    /** Plays the lesson text of chapter from the course page for a few seconds and closes the player with back. */
    private static void watchAndClose(Activity page, String chapter, String text) throws Exception {
        PlayerJobsTest.tapSection(page, chapter, text);
        Activity player = AppDriver.startNext();
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        AppDriver.waitFor(() -> video.getCurrentPosition() >= 3000, 20000);
        player.onBackPressed();
        AppDriver.back(page, player);
    }

    @Test
    public void ratingALessonIsKeptByTheServer() throws Exception {
        // the seed account's record of 1.1 holds 600 s of study time, the threshold; without it the account has none
        JsonArray records = server.records().getAsJsonArray("studyRecords");
        JsonElement record = records.remove(0);
        Activity page = coursePage("会计基础", "会计基础精讲", R.id.view_course);
        BooleanSupplier asks = () -> AppDriver.dialog() != null && AppDriver.dialog().isShowing() && AppDriver.dialog().findViewById(R.id.ratingBar) != null;
        watchAndClose(page, "第一章 总论", "1.1 会计的概念与目标");
        boolean belowAsks = AppDriver.waitFor(asks, 3000);
        synchronized (server) {
            records.add(record);
        }
        page.onBackPressed();
        AppDriver.back(main, page);
        page = openCourse("会计基础", "会计基础精讲", R.id.view_course);
        watchAndClose(page, "第一章 总论", "1.1 会计的概念与目标");
        assertTrue(AppDriver.waitFor(asks, 10000));
        Dialog grade = AppDriver.dialog();
        ((RatingBar) grade.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) grade.findViewById(R.id.editContent)).setText("讲得很清楚");
        AppDriver.tap(grade.findViewById(R.id.btnSubmit));
        AppDriver.waitFor(() -> "感谢您的评分喔!".equals(AppDriver.toast()), 10000);
        String thanks = AppDriver.toast();
        List<String> row = AppDriver.texts(PlayerJobsTest.section(page, "第一章 总论", "1.1 会计的概念与目标"));

        AppDriver.tap(PlayerJobsTest.section(page, "第一章 总论", "1.1 会计的概念与目标").findViewById(R.id.ll_grade));
        AppDriver.waitFor(() -> AppDriver.dialog() != grade && asks.getAsBoolean(), 10000);
        Dialog stored = AppDriver.dialog();
        float stars = ((RatingBar) stored.findViewById(R.id.ratingBar)).getRating();
        String text = ((EditText) stored.findViewById(R.id.editContent)).getText().toString();
        System.out.println("J34 below the threshold asks " + belowAsks + "; toast " + thanks + ", row " + row + ", stored rating " + stars + " \"" + text + "\"");
        assertFalse(belowAsks);
        assertEquals("感谢您的评分喔!", thanks);
        assertTrue(row.contains("已评分"));
        assertEquals(4f, stars, 0f);
        assertEquals("讲得很清楚", text);
    }
}
