package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.ui.main.view.HomeFragment;
import com.galvarel.online.ui.main.view.MainActivity;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start as the app's users have it: the launcher, the privacy consent, then MainActivity with
 * its four tabs and the home feed from the stand-in server. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** A hot product of the server's data file, which the home feed recommends. */
    private static final String HOT_PRODUCT = "会计初级职称全程班";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherThroughConsentShowsHomeFeedFromServer() throws Exception {
        Activity main = AppDriver.startThroughConsent();
        assertTrue(main instanceof MainActivity);

        TabLayout tabs = main.findViewById(R.id.main_tab);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.addAll(AppDriver.texts(tabs.getTabAt(i).getCustomView()));
        }
        View home = AppDriver.tabView(main, HomeFragment.class);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        AppDriver.waitFor(() -> AppDriver.texts(feed).contains(HOT_PRODUCT), 20000);

        System.out.println("Activity: " + main.getClass().getName());
        System.out.println("Tabs: " + tabTitles);
        System.out.println("Home feed:");
        List<String> feedTexts = new ArrayList<>();
        for (List<String> row : AppDriver.rows(feed)) {
            if (!row.isEmpty()) {
                System.out.println("  " + String.join(" | ", row));
            }
            feedTexts.addAll(row);
        }
        assertEquals(4, tabTitles.size());
        assertTrue(feedTexts.contains(HOT_PRODUCT));
    }
}
