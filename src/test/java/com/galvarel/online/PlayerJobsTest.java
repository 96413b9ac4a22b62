/*
 * Plays course lessons under Robolectric against the stub server. Each test opens a course page
 * through CourseJobsTest.coursePage, taps a lesson in its catalogue via section and tapSection,
 * and takes the started player or room with AppDriver.startNext. The WorkKeepingJobScheduler
 * shadow records enqueued work in its WORK list; setup clears that list, and the recorded-lesson
 * test runs the work by hand through the service's handler. ask posts straight to the server with
 * the account's token to read what the server stored. Each test starts and ends with the app
 * closed and a new server.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.RoomActivity;
import com.easefun.polyvsdk.activity.VideoPlayerActivity;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.service.StudyTimeRecordJobService;
import com.galvarel.online.ui.myclass.view.ClassCatalogFragment;
import com.galvarel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Playing lessons from the course page: recorded (Polyv), live and replay (Baijiayun), rating (J31-J34, J40). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkKeepingJobScheduler.class)
public class PlayerJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        AppDriver.closeApp();
        // Cleared so that the later check for exactly one job counts only work from the current
        // test.
        WorkKeepingJobScheduler.WORK.clear();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        AppDriver.closeApp();
    }

    /** The row of the lesson text in the catalogue of the course page, its chapter opened first when it is closed. */
    static View section(Activity page, String chapter, String text) {
        RecyclerView list = AppDriver.tabView(page, ClassCatalogFragment.class).findViewById(R.id.recyclerview);
        // Waits up to 10 s for the chapter, then taps the chapter only when the lesson is not yet
        // listed.
        AppDriver.waitFor(() -> AppDriver.rows(list).toString().contains(chapter), 10000);
        if (!AppDriver.rows(list).toString().contains(text)) {
            AppDriver.tap(StudyJobsTest.rowWith(list, chapter));
        }
        return StudyJobsTest.rowWith(list, text);
    }

    /** Taps the lesson text of chapter in the catalogue of the course page. */
    static void tapSection(Activity page, String chapter, String text) {
        AppDriver.tap(section(page, chapter, text));
    }

    /** What the server answers to the app's call name for the logged-in account. */
    static String ask(StubServer server, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Needs a logged-in account for the token header; the body is an empty JSON object, and
        // the whole reply is read as UTF-8.
        c.setRequestProperty("token", AccountManager.getInstance().getLoginAccount().getToken());
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void recordedLessonKeepsPositionAndRecordsStudyTime() throws Exception {
        Activity page = CourseJobsTest.coursePage("会计基础", "会计基础精讲", R.id.view_course);
        tapSection(page, "第二章 会计要素", "2.1 资产与负债");
        Activity player = AppDriver.startNext();
        assertTrue(player instanceof VideoPlayerActivity);
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        // Waits until at least 3000 ms have played, for up to 20 s.
        AppDriver.waitFor(() -> video.getCurrentPosition() >= 3000, 20000);
        ViewGroup controller = player.findViewById(R.id.polyv_player_media_controller);
        // The controls are brought up by a tap on the video when hidden, so that their first child
        // can be tapped; the position read after that tap is the one a second playback must reach.
        if (!controller.isShown()) {
            AppDriver.tap(video);
        }
        AppDriver.tap(controller.getChildAt(0));
        int paused = video.getCurrentPosition();

        // the system runs the job that the player enqueued
        StudyTimeRecordJobService service = Robolectric.setupService(StudyTimeRecordJobService.class);
        // The handler is reached by reflection and run on the one recorded intent, in place of the
        // system running the queued job.
        Method handle = StudyTimeRecordJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        assertEquals(1, WorkKeepingJobScheduler.WORK.size());
        Intent work = WorkKeepingJobScheduler.WORK.get(0);
        handle.invoke(service, work);
        String[] trace = new String[1];
        // Polls the server's study trace until it names the lesson, wrapping the checked exception
        // because the condition lambda cannot throw it.
        AppDriver.waitFor(() -> {
            try {
                trace[0] = ask(server, "getStudyTraceList");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return trace[0].contains("2.1 资产与负债");
        }, 10000);

        player.finish();
        tapSection(page, "第二章 会计要素", "2.1 资产与负债");
        // Opening the same lesson again must start at or past the position read after the tap.
        PolyvVideoView again = AppDriver.startNext().findViewById(R.id.polyv_video_view);
        AppDriver.waitFor(again::isPlaying, 5000);
        System.out.println("J31 paused at " + paused + " ms; job: studyTime " + work.getIntExtra("studyTime", -1)
                + " s, lastStudyTime " + work.getIntExtra("lastStudyTime", -1) + " s; server trace " + trace[0]
                + "; played again from " + again.getCurrentPosition() + " ms");
        assertTrue(trace[0].contains("2.1 资产与负债"));
        assertTrue(again.getCurrentPosition() >= paused);
    }

    @Test
    public void liveLessonEntersBaijiayunRoom() throws Exception {
        Activity page = CourseJobsTest.coursePage("初级会计实务", "初级会计实务精讲", R.id.view_course);
        tapSection(page, "第一章 会计概述", "1.2 直播：会计信息质量要求");
        Activity room = AppDriver.startNext(10000);
        System.out.println("J32 " + room.getClass().getSimpleName() + ": " + AppDriver.texts(room.getWindow().getDecorView()));
        assertTrue(room instanceof RoomActivity);
        // The room window must hold exactly one text, the line with 900003 and the user's name.
        assertEquals(List.of("live room 900003\n张三"), AppDriver.texts(room.getWindow().getDecorView()));
    }

    @Test
    public void replayEntersBaijiayunPlaybackRoom() throws Exception {
        Activity page = CourseJobsTest.coursePage("会计基础", "会计基础精讲", R.id.view_course);
        tapSection(page, "第一章 总论", "1.3 回放：会计基本假设");
        Activity room = AppDriver.startNext(10000);
        System.out.println("J33 " + room.getClass().getSimpleName() + ": " + AppDriver.texts(room.getWindow().getDecorView()));
        assertTrue(room instanceof RoomActivity);
        // Only the start of the first text is checked.
        assertTrue(AppDriver.texts(room.getWindow().getDecorView()).get(0).startsWith("playback room 900002 session 1"));
    }
}
