/*
 * Drives the home tab, the product lists reached from its entrances, a product's detail screen and
 * the free-trial list against a stub server under Robolectric. Most tests start through home(),
 * which logs in before the app starts and waits for the feed's recommended row. find and search
 * locate a shown label and climb to the view that takes the tap. Rows are read through
 * AppDriver.rows, and recommended picks the row whose first text is the section heading. The
 * refresh test changes server records before reloading, then checks the list redrawn from them.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.galvarel.online.ui.home.FreeTrialActivity;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.home.view.HomeProductActivity;
import com.galvarel.online.ui.home.view.HomeProductFilterActivity;
import com.galvarel.online.ui.main.view.HomeFragment;
import com.galvarel.stubserver.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J18, J20-J22: the home feed, products by entrance and their filter, a product's detail, the free trials. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A fresh server per test. Tests edit its records through StartJobsTest.record and read
     * bookings back from records().
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The logged-in home tab, its feed loaded from the server. */
    private View home() throws Exception {
        // Logging in before the app starts means the home tab loads for the seeded account. The
        // feed counts as loaded once the row headed by the recommended-courses title appears.
        AppDriver.logIn("13800000001", "Abc12345");
        Activity main = AppDriver.startThroughConsent();
        View home = AppDriver.tabView(main, HomeFragment.class);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitFor(() -> !recommended(feed).isEmpty(), 20000));
        // Back to the top, so later searches begin from the first rows of the feed.
        feed.scrollToPosition(0);
        AppDriver.waitFor(() -> true, 0);
        return home;
    }

    /** The view showing text under root that a tap reaches (itself or the nearest clickable parent). */
    static View find(View root, String text) {
        // search visits only shown views, so a hidden or scrolled-out label fails here, with every
        // text under root in the message.
        View found = search(root, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
        }
        // Climbs until it reaches a view with a click listener, a parent that is not a View, or
        // root itself. A label inside a clickable row returns the row; a label with no clickable
        // ancestor below root returns root.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View && found != root) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View search(View view, String text) {
        // Depth first, children in index order. The first shown TextView whose text equals text
        // wins, and contentEquals compares characters, so a styled CharSequence still matches.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints each row joined by bars while flattening, so the test output shows how the feed is
     * laid out.
     */
    private static List<String> feed(View home) {
        List<String> all = new ArrayList<>();
        for (List<String> row : AppDriver.rows(home.findViewById(R.id.recyclerview))) {
            System.out.println("  " + String.join(" | ", row));
            all.addAll(row);
        }
        return all;
    }

    @Test
    public void homeFeedShowsServerSectionsAndPullRefreshesIt() throws Exception {
        View home = home();
        System.out.println("J18 home feed:");
        List<String> shown = feed(home);
        // containsAll ignores which row each label came from; the labels cover the entrances,
        // section headings and product titles.
        assertTrue(shown.containsAll(List.of("会计", "建造师", "我的课表", "学习资讯", "免费试听", "推荐课程", "会计初级职称全程班", "中级经济师精讲班")));

        assertTrue(recommended(home).contains("中级经济师精讲班"));

        // hotState is flipped on products 2002 and 2003 before the refresh. The refreshed
        // recommended row must then gain one title and lose the one it showed before.
        StartJobsTest.record(server, "products", 2002).addProperty("hotState", 0);
        StartJobsTest.record(server, "products", 2003).addProperty("hotState", 1);
        SmartRefreshLayout pull = home.findViewById(R.id.refreshLayout);
        // autoRefresh starts the same refresh as a pull-down gesture, so the feed is fetched again
        // from the edited records.
        pull.autoRefresh();
        assertTrue(AppDriver.waitFor(() -> recommended(home).contains("一级建造师直播课"), 10000));
        System.out.println("J18 after the pull: " + recommended(home));
        assertFalse(recommended(home).contains("中级经济师精讲班"));
    }

    /**
     * Returns the first row whose first text is the heading, or an empty list while the feed
     * hasn't loaded, which is what home() waits on.
     */
    private static List<String> recommended(View root) {
        for (List<String> row : AppDriver.rows(root.findViewById(R.id.recyclerview))) {
            if (!row.isEmpty() && row.get(0).equals("推荐课程")) {
                return row;
            }
        }
        return List.of();
    }

    @Test
    public void entranceListsProductsAndFilterScreenChangesTheList() throws Exception {
        View home = home();
        // The label is looked up inside the feed list only, so the same text elsewhere on the tab
        // can't be matched.
        AppDriver.tap(find(home.findViewById(R.id.recyclerview), "会计"));
        Activity products = AppDriver.startNext();
        assertTrue(products instanceof HomeProductActivity);
        View screen = products.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains("全程班"), 10000));
        System.out.println("J20 entrance 会计: " + AppDriver.texts(screen));
        AppDriver.tap(find(screen, "全程班"));
        // Polls for the start request without consuming it, so startNext can take it.
        assertTrue(AppDriver.waitFor(() -> shadowStarted() != null, 10000));
        Activity filter = AppDriver.startNext();
        assertTrue(filter instanceof HomeProductFilterActivity);
        RecyclerView list = filter.findViewById(R.id.recyclerView);
        System.out.println("J20 filter 初级会计/全程班: " + AppDriver.texts(filter.getWindow().getDecorView()));
        assertTrue(AppDriver.texts(list).contains("会计初级职称全程班"));

        AppDriver.tap(filter.findViewById(R.id.ll_first_param));
        // The first-parameter picker opens as a dialog. Choosing wheel index 1 and submitting must
        // swap one product in the list for another.
        Dialog sheet = AppDriver.dialog();
        ((WheelView) sheet.findViewById(R.id.wv_option)).setCurrentItem(1);
        AppDriver.tap(sheet.findViewById(R.id.btnSubmit));
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains("中级经济师精讲班"), 10000));
        System.out.println("J20 filter 中级经济师: " + AppDriver.texts(filter.getWindow().getDecorView()));
        assertFalse(AppDriver.texts(list).contains("会计初级职称全程班"));
    }

    /**
     * peek leaves the request in the queue for startNext.
     */
    private static android.content.Intent shadowStarted() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void productDetailShowsItsTabsAndShares() throws Exception {
        // The detail screen is started directly, with a LiveBean carrying only id 2001 as the
        // model extra. Its title and tabs must then arrive from the server.
        Activity main = AppDriver.startThroughConsent();
        com.galvarel.controller.bean.LiveBean product = new com.galvarel.controller.bean.LiveBean();
        product.setId(2001L);
        Activity detail = AppDriver.start(new android.content.Intent(main,
                AcademyDetailActivity.class).putExtra("model", product));
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains("会计初级职称全程班"), 10000));
        List<String> shown = AppDriver.texts(screen);
        System.out.println("J21 detail: " + shown);
        assertTrue(shown.containsAll(List.of("专业介绍", "课程大纲", "教师")));
        AppDriver.tap(find(screen, "课程大纲"));
        // Checked right after the tap with no wait, unlike the earlier texts.
        assertTrue(AppDriver.texts(screen).contains("零基础入门，覆盖初级会计实务与经济法基础全部考点。"));
        AppDriver.tap(find(screen, "教师"));
        // The teachers list is found inside the view pager. Its adapter count, not its laid-out
        // children, gives the two teacher images.
        RecyclerView teachers = detail.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        System.out.println("J21 teachers: " + teachers.getAdapter().getItemCount() + " images");
        assertEquals(2, teachers.getAdapter().getItemCount());

        // The title bar's right image opens the share dialog, and its wechat item must end in the
        // success toast.
        AppDriver.tap(detail.findViewById(R.id.titlebar).findViewById(R.id.rightImageView));
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.ll_wechat));
        assertTrue(AppDriver.waitFor(() -> "分享成功".equals(AppDriver.toast()), 10000));
        System.out.println("J21 share: " + AppDriver.toast());
    }

    @Test
    public void freeTrialsSearchedByWordAndOneBooked() throws Exception {
        View home = home();
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        // Scrolls half the list's height at a time until the free-trial more link is bound or the
        // feed can't scroll further down.
        while (home.findViewById(R.id.lineFreeTrialMore) == null && feed.canScrollVertically(1)) {
            feed.scrollBy(0, feed.getHeight() / 2);
            AppDriver.waitFor(() -> true, 0);
        }
        AppDriver.tap(home.findViewById(R.id.lineFreeTrialMore));
        Activity trials = AppDriver.startNext();
        assertTrue(trials instanceof FreeTrialActivity);
        RecyclerView list = trials.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains("经济基础试听：需求理论"), 10000));
        List<List<String>> shown = AppDriver.rows(list);
        System.out.println("J22 trials: " + shown);
        // Rows are checked by position: row 1 must be a live trial and row 4 one scheduled for
        // later today, in the order the server returns them.
        assertTrue(shown.get(1).containsAll(List.of("直播中", "免费试看")));
        assertTrue(shown.get(4).contains("今日直播：23:59"));
        list.scrollToPosition(0);
        AppDriver.waitFor(() -> true, 0);
        // Back at the top, the first free-watch label opens the live room, whose full text is
        // checked.
        AppDriver.tap(find(list, "免费试看"));
        Activity room = AppDriver.startNext(10000);
        System.out.println("J22 live trial: " + AppDriver.texts(room.getWindow().getDecorView()));
        assertEquals(List.of("live room 900101\n张三"), AppDriver.texts(room.getWindow().getDecorView()));
        ((EditText) trials.findViewById(R.id.editSearch)).setText("会计");
        assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(list).contains("经济基础试听：需求理论"), 10000));
        List<String> row = AppDriver.texts(list);
        System.out.println("J22 search 会计: " + row);
        assertTrue(row.contains("会计基础试听：会计要素"));

        // Booking must add exactly one entry to the server's reservations records.
        AppDriver.tap(find(list, "免费预约"));
        assertTrue(AppDriver.waitFor(() -> "预约成功".equals(AppDriver.toast()), 10000));
        System.out.println("J22 booked: " + AppDriver.toast() + " " + server.records().get("reservations"));
        assertEquals(1, server.records().getAsJsonArray("reservations").size());
    }
}
