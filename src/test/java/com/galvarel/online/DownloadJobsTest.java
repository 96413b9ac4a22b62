/*
 * Drives downloads of one lesson from the course page and checks them in the download manager and
 * the local database. Each test runs on a closed app and a fresh stub server, and closes the app
 * again afterwards. download and the pause test open the course page through
 * CourseJobsTest.coursePage, which also sets CourseJobsTest.main; downloadManager reads that
 * field, so it has to run after coursePage. Progress is read from the section record that
 * PurchasedClassInfoDBUtils keeps under 8004 and the logged-in uid. Deleting goes through edit
 * mode and a confirm dialog, then waits for the empty notice to cover the list.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.easefun.polyvsdk.activity.VideoPlayerActivity;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.download.CachedFragment;
import com.galvarel.online.ui.download.CachingFragment;
import com.galvarel.online.ui.download.MyCacheVideoActivity;
import com.galvarel.online.db.AppDataBase;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Downloading lessons and watching them offline (J36, J37). */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private static final String LESSON = "2.1 资产与负债";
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

    /** Opens the course page, taps the download button of LESSON and waits for its state. */
    private static Activity download(int state) throws Exception {
        // The permission is granted on Robolectric's shadow of the application before any download
        // is tapped.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = CourseJobsTest.coursePage("会计基础", "会计基础精讲", R.id.view_course);
        AppDriver.tap(PlayerJobsTest.section(page, "第二章 会计要素", LESSON).findViewById(R.id.linDownload));
        Dialog mobile = AppDriver.dialog();
        // The mobile-data dialog may not appear, so it is tapped only when it is showing and
        // offers 继续下载; otherwise the download goes ahead with no extra tap.
        if (mobile != null && mobile.isShowing() && AppDriver.texts(mobile.getWindow().getDecorView()).contains("继续下载")) {
            StudyJobsTest.tapTab(mobile.getWindow().getDecorView(), "继续下载");
        }
        String uid = AccountManager.getInstance().getLoginAccount().getUid();
        // Polls for up to 20 s. The null check comes first so getState is never called on a record
        // that does not exist yet. The record is looked up again on each evaluation of the
        // condition.
        AppDriver.waitFor(() -> PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid) != null
                && PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState() == state, 20000);
        return page;
    }

    @Test
    public void downloadedLessonIsListedAsDownloaded() throws Exception {
        // an install from before this schema version, whose lesson table has the new columns already
        File path = RuntimeEnvironment.getApplication().getDatabasePath(AppDataBase.NAME + ".db");
        // The databases directory may not exist yet in a fresh Robolectric application, and
        // openOrCreateDatabase needs it.
        path.getParentFile().mkdirs();
        // try-with-resources closes this handle before the app opens the file. The app then finds
        // version VERSION - 1 and upgrades from it.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            // The table comes from the current model's creation query, so it already holds every
            // column the present schema expects.
            old.execSQL(FlowManager.getModelAdapter(NewSectionDBBean.class).getCreationQuery());
            old.setVersion(AppDataBase.VERSION - 1);
        }
        download(4);
        String uid = AccountManager.getInstance().getLoginAccount().getUid();
        String row = "state " + PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState()
                + ", path " + PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getPath();
        // Tab index 3 is the fourth main tab. Its ll_download entry starts MyCacheVideoActivity,
        // as the next assertion checks.
        TabLayout tabs = CourseJobsTest.main.findViewById(R.id.main_tab);
        AppDriver.tap(tabs.getTabAt(3).view);
        AppDriver.tap(CourseJobsTest.main.findViewById(R.id.ll_download));
        Activity cache = AppDriver.startNext();
        assertTrue(cache instanceof MyCacheVideoActivity);
        View cached = AppDriver.tabView(cache, CachedFragment.class);
        List<String> shown = AppDriver.texts(cached);
        System.out.println("J36 section row " + row + "; downloads list " + shown);
        assertEquals(4, PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState());
        assertTrue(shown.toString().contains(LESSON));
    }

    /** Opens 下载管理 from the me tab; returns the shown list of its fragment of type. */
    private static View downloadManager(Class<? extends Fragment> type) throws Exception {
        // This relies on CourseJobsTest.main, which coursePage set earlier in the same test.
        TabLayout tabs = CourseJobsTest.main.findViewById(R.id.main_tab);
        AppDriver.tap(tabs.getTabAt(3).view);
        AppDriver.tap(CourseJobsTest.main.findViewById(R.id.ll_download));
        return AppDriver.tabView(AppDriver.startNext(), type);
    }

    /** Whether list shows its empty notice laid over the rows. */
    private static boolean emptyOverList(View list) {
        View empty = list.findViewById(R.id.empty_layout);
        // The check is true only when the notice is visible, has a nonzero height, and is exactly
        // as tall as the recyclerView. A layout that has not been measured, with height 0,
        // therefore fails it.
        return empty.isShown() && empty.getHeight() > 0 && empty.getHeight() == list.findViewById(R.id.recyclerView).getHeight();
    }

    /** Taps 编辑, ticks LESSON in list, taps 删除 and confirms. */
    private static void delete(View list) {
        StudyJobsTest.tapTab(list.getRootView(), "编辑");
        StudyJobsTest.tapTab(list, LESSON);
        AppDriver.tap(list.findViewById(R.id.textDelete));
        StudyJobsTest.tapTab(AppDriver.dialog().getWindow().getDecorView(), "删除");
        // The result of the wait is ignored here; the callers assert emptyOverList again
        // afterwards.
        AppDriver.waitFor(() -> emptyOverList(list), 2000);
    }

    @Test
    public void unfinishedDownloadPausedAndDeleted() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = CourseJobsTest.coursePage("会计基础", "会计基础精讲", R.id.view_course);
        AppDriver.tap(PlayerJobsTest.section(page, "第二章 会计要素", LESSON).findViewById(R.id.linDownload));
        // on mobile data the person declines: the lesson stays unfinished
        StudyJobsTest.tapTab(AppDriver.dialog().getWindow().getDecorView(), "取消");
        String uid = AccountManager.getInstance().getLoginAccount().getUid();
        View caching = downloadManager(CachingFragment.class);
        List<String> queued = AppDriver.texts(caching);
        // Tapping the queued row by its text pauses it. The list is then polled for up to 5 s
        // until it shows 已暂停.
        StudyJobsTest.tapTab(caching, LESSON);
        AppDriver.waitFor(() -> AppDriver.texts(caching).contains("已暂停"), 5000);
        List<String> paused = AppDriver.texts(caching);
        // The state is read before delete, because afterwards the record is gone, as the null
        // assertion shows.
        int state = PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState();
        delete(caching);
        System.out.println("J37 downloading list " + queued + "; tapped " + paused + " (state " + state
                + "); after delete " + AppDriver.texts(caching));
        assertTrue(queued.contains("等待中"));
        assertTrue(paused.contains("已暂停"));
        assertEquals(2, state);
        assertEquals(null, PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid));
        assertTrue(emptyOverList(caching));
    }

    @Test
    public void downloadedLessonWatchedOfflineAndDeleted() throws Exception {
        download(4);
        String uid = AccountManager.getInstance().getLoginAccount().getUid();
        String file = PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getPath();
        View cached = downloadManager(CachedFragment.class);
        StudyJobsTest.tapTab(cached, LESSON);
        Activity local = AppDriver.startNext();
        List<String> localTabs = AppDriver.texts(local.findViewById(R.id.xTabLayout));
        PlayerJobsTest.tapSection(local, "第二章 会计要素", LESSON);
        Activity player = AppDriver.startNext();
        // source is a private field of PolyvVideoView, so it is read by reflection. String.valueOf
        // turns an unset field into "null", which makes endsWith fail instead of throwing.
        Field source = PolyvVideoView.class.getDeclaredField("source");
        source.setAccessible(true);
        String played = String.valueOf(source.get(player.findViewById(R.id.polyv_video_view)));
        delete(cached);
        System.out.println("J37 offline page tabs " + localTabs + ", player plays " + played + " (downloaded to "
                + file + "); after delete " + AppDriver.texts(cached));
        // The offline course page has only the 课程 tab, unlike the four tabs of the online course
        // page.
        assertEquals(List.of("课程"), localTabs);
        assertTrue(player instanceof VideoPlayerActivity);
        assertTrue(played.endsWith(file));
        assertEquals(null, PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid));
        assertTrue(emptyOverList(cached));
    }
}
