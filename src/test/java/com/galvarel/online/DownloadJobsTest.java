package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.download.CachedFragment;
import com.galvarel.online.ui.download.MyCacheVideoActivity;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Downloading lessons and watching them offline (J36, J37). */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private static final String LESSON = "2.1 资产与负债";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        SeedLogin.forget();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        SeedLogin.forget();
    }

    /** Opens the course page, taps the download button of LESSON and waits for its state. */
    private static Activity download(int state) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = CourseJobsTest.coursePage("会计基础", "会计基础精讲", R.id.view_course);
        AppDriver.tap(PlayerJobsTest.section(page, "第二章 会计要素", LESSON).findViewById(R.id.linDownload));
        Dialog mobile = AppDriver.dialog();
        if (mobile != null && mobile.isShowing() && AppDriver.texts(mobile.getWindow().getDecorView()).contains("继续下载")) {
            StudyJobsTest.tapTab(mobile.getWindow().getDecorView(), "继续下载");
        }
        String uid = AccountManager.getInstance().getLoginAccount().getUid();
        AppDriver.waitFor(() -> PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid) != null
                && PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState() == state, 20000);
        return page;
    }

    @Test
    public void downloadedLessonIsListedAsDownloaded() throws Exception {
        download(4);
        String uid = AccountManager.getInstance().getLoginAccount().getUid();
        String row = "state " + PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState()
                + ", path " + PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getPath();
        TabLayout tabs = CourseJobsTest.main.findViewById(R.id.main_tab);
        AppDriver.tap(tabs.getTabAt(3).view);
        AppDriver.tap(CourseJobsTest.main.findViewById(R.id.ll_download));
        Activity cache = AppDriver.startNext();
        assertTrue(cache instanceof MyCacheVideoActivity);
        View cached = null;
        for (Fragment f : ((FragmentActivity) cache).getSupportFragmentManager().getFragments()) {
            if (f instanceof CachedFragment) {
                cached = f.getView();
            }
        }
        List<String> shown = AppDriver.texts(cached);
        System.out.println("J36 section row " + row + "; downloads list " + shown);
        assertEquals(4, PurchasedClassInfoDBUtils.getSectionDBBean(8004, uid).getState());
        assertTrue(shown.toString().contains(LESSON));
    }
}
