/*
 * Robolectric tests that drive the app from launch against a stub server that is created before
 * each test and stopped after it. They cover the splash ad and its countdown, the consent dialog,
 * and what declining or agreeing does to later launches. They also cover MainActivity's update,
 * order and ad dialogs, the home tab's unread badge, and deep links sent to a running
 * MainActivity. Each test shapes the app's behaviour by editing the server's JSON records before
 * the app asks for them. It then acts through AppDriver taps and waits, and reads back dialogs,
 * texts and the intents the app started.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.main.view.MainActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

/** J1-J3: the first launch with its ad and consent, MainActivity's start-up, deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's record in collection col with the given id. */
    static JsonObject record(StubServer server, String col, long id) {
        // Scans the collection in order and returns the first record whose "id" equals the given
        // one; the tests edit the returned object in place before the app loads it.
        for (JsonElement e : server.records().getAsJsonArray(col)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test here, naming the collection and id, instead of causing a
        // null pointer later.
        throw new AssertionError("no " + col + " " + id);
    }

    private static String time(long offsetMs) {
        // Formats local time shifted by offsetMs, with second precision; for example,
        // time(-3600_000) is one hour before now, which launchWithLiveAd uses as the ad's start.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMs));
    }

    /** Puts ad 3 in its window, starts the app and waits until the splash shows the ad's skip label. */
    private Activity launchWithLiveAd() throws Exception {
        JsonObject ad = record(server, "ads", 3);
        // A window of one hour on each side of now makes the ad current at launch, as long as
        // setup takes less than an hour.
        ad.addProperty("startTime", time(-3600_000));
        ad.addProperty("stopTime", time(3600_000));

        Activity splash = AppDriver.launchApp();
        TextView skip = splash.findViewById(R.id.tv);
        // A visible label starting with "跳过" is taken as proof that the ad is on screen; the wait
        // allows 10000 ms for the ad to arrive from the server.
        assertTrue(AppDriver.waitFor(() -> skip.isShown() && skip.getText().toString().startsWith("跳过"), 10000));
        return splash;
    }

    @Test
    public void splashShowsServerAdInItsWindowWithAgreementLinksAndSkipsToMain() throws Exception {
        Activity splash = launchWithLiveAd();
        TextView skip = splash.findViewById(R.id.tv);
        System.out.println("J1 splash ad: " + AppDriver.texts(splash.getWindow().getDecorView()));
        // No dialog is open while the ad shows: the consent dialog comes only after the ad, as the
        // next test checks.
        assertNull(AppDriver.dialog());

        TextView agreement = splash.findViewById(R.id.tv_agreement);
        assertEquals("我已同意《用户协议》和《隐私政策》", agreement.getText().toString());
        Spanned text = (Spanned) agreement.getText();
        // Asking for spans over the single character where "《隐私政策》" begins returns the privacy
        // link and not the user-agreement link, so links[0] is the privacy link.
        ClickableSpan[] links = text.getSpans(text.toString().indexOf("《隐私政策》"), text.toString().indexOf("《隐私政策》") + 1, ClickableSpan.class);
        // The link is clicked only after ConfigUtils holds a non-empty privacy agreement value.
        assertTrue(AppDriver.waitFor(() -> !com.galvarel.online.utils.ConfigUtils.getUserPrivateAgreement().isEmpty(), 5000));
        links[0].onClick(agreement);
        // Robolectric records started intents instead of launching them; this call takes the
        // intent the click produced.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("J1 privacy link: " + web.getComponent().getShortClassName() + " " + web.getExtras());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // The checkbox is ticked before skipping; the skip then finishes the splash, and startNext
        // builds the activity it asked for.
        AppDriver.tap(splash.findViewById(R.id.fl_checkbox));
        AppDriver.tap(skip);
        assertTrue(splash.isFinishing());
        Activity next = AppDriver.startNext();
        System.out.println("J1 after 跳过: " + next.getClass().getSimpleName());
        assertTrue(next instanceof MainActivity);
    }

    @Test
    public void splashAdLeftToRunOutGoesOnToTheConsent() throws Exception {
        Activity splash = launchWithLiveAd();
        TextView skip = splash.findViewById(R.id.tv);
        // Nothing is tapped: the 15000 ms limit lets the ad's countdown run out, after which the
        // consent dialog must be showing and the skip label gone.
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing(), 15000));
        System.out.println("J1 ad ran out: " + skip.getText() + ", " + AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()));
        assertFalse(skip.isShown());
    }

    @Test
    public void declinedConsentEndsAppAgreedOnceLaterLaunchGoesStraightOn() throws Exception {
        // No ad window is edited here, and the consent dialog is expected within 10000 ms.
        Activity splash = AppDriver.launchApp();
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing(), 10000));
        Dialog consent = AppDriver.dialog();
        System.out.println("J1 consent dialog: " + AppDriver.texts(consent.getWindow().getDecorView()));
        // A one-element array so the anonymous SecurityManager can write the exit status; -1
        // remains if System.exit is never called.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other operation go ahead, while checkExit records
        // the status and throws, so the app's System.exit unwinds back into this test instead of
        // ending the JVM that runs the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AppDriver.tap(consent.findViewById(R.id.tv_quit));
        } catch (SecurityException expected) {
            // the app ended its process here
        } finally {
            // Restored in finally, so later code runs without the exit trap even if the tap throws
            // something else.
            System.setSecurityManager(before);
        }
        System.out.println("J1 declined: System.exit(" + exit[0] + ")");
        assertEquals(0, exit[0]);
        consent.dismiss(); // the process has ended: nothing of this launch stays
        ShadowDialog.reset();

        // This time the consent is agreed to, and the launch below must then get past the splash
        // with no dialog and no tap.
        assertTrue(AppDriver.startThroughConsent() instanceof MainActivity);
        // Drains every queued start, so the startNext after the next launch cannot return an
        // intent from this one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what that start asked for (the log-in screen) is left aside
        }
        AppDriver.logIn("13800000001", "Abc12345");
        // Finishing every activity and clearing the dialog record closes this run, while the app's
        // stored state stays in place.
        ActivityManager.getInstance().finishAllActivity(); // the first run of the app ends
        ShadowDialog.reset();
        Activity again = AppDriver.launchApp();
        // The result is not checked here; the assertions below report a splash that never
        // finished.
        AppDriver.waitFor(again::isFinishing, 10000);
        System.out.println("J1 second launch: " + AppDriver.texts(again.getWindow().getDecorView()) + " dialog " + AppDriver.dialog());
        assertTrue(again.isFinishing());
        assertNull(AppDriver.dialog());
        // Without any tap, the splash has gone straight on to MainActivity.
        Activity next = AppDriver.startNext();
        System.out.println("J1 second launch, no tap: " + next.getClass().getSimpleName());
        assertTrue(next instanceof MainActivity);
    }

    @Test
    public void mainStartOffersOptionalUpdateOnceThenDialogsAndUnreadBadgeForcedUpdateStops() throws Exception {
        JsonObject version = server.records().getAsJsonObject("version");
        // A large versionCode makes the server report a newer version, so an update is expected;
        // without strongUpdate the offer is optional and has a left button.
        version.addProperty("versionCode", 99999);
        version.addProperty("remark", "修复已知问题");
        // Giving order 6004 to user 1001 is what the later "确认订单" order dialog depends on.
        record(server, "orders", 6004).addProperty("userId", 1001);
        // deepCopy leaves ad 1 unchanged; the copy, added as ad 9 with bizEntranceId 3 and
        // openType 2, is what the image dialog with imageClose and imageView below is expected to
        // come from.
        JsonObject ad = record(server, "ads", 1).deepCopy();
        ad.addProperty("id", 9);
        ad.addProperty("bizEntranceId", 3);
        ad.addProperty("openType", 2);
        server.records().getAsJsonArray("ads").add(ad);
        AppDriver.logIn("13800000001", "Abc12345");

        Activity main = AppDriver.startThroughConsent();
        // The optional update dialog is recognised by its btn_left, which the other dialogs lack.
        AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.btn_left) != null, 10000);
        System.out.println("J2 main: " + main + " " + AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()));
        assertTrue(AppDriver.dialog().findViewById(R.id.btn_left) != null);
        Dialog update = AppDriver.dialog();
        System.out.println("J2 optional update: " + AppDriver.texts(update.getWindow().getDecorView()));
        // Tapping the left button declines the offer; the restart further down checks that it is
        // not offered a second time.
        AppDriver.tap(update.findViewById(R.id.btn_left));
        // Four dialogs, including the declined update, must have been shown; getShownDialogs keeps
        // dismissed dialogs as well as open ones.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2 + 2, 10000));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            System.out.println("J2 dialog: " + d.isShowing() + " " + AppDriver.texts(d.getWindow().getDecorView()));
        }
        assertTrue(AppDriver.waitFor(() -> shown("确认订单"), 10000));
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.imageClose) != null && d.findViewById(R.id.imageView) != null), 10000));
        // The home tab's textNotice is the unread badge; it being shown means unread notices were
        // counted.
        View bell = AppDriver.tabView(main, com.galvarel.online.ui.main.view.HomeFragment.class).findViewById(R.id.textNotice);
        assertTrue(AppDriver.waitFor(bell::isShown, 10000));
        System.out.println("J2 unread badge on the home tab: shown");

        // Clearing the shown-dialog record makes the "下次再说" check below refer only to this
        // restart.
        ShadowDialog.reset();
        AppDriver.start(new Intent(main, MainActivity.class));
        assertTrue(AppDriver.waitFor(() -> shown("确认订单"), 10000));
        assertFalse(shown("下次再说"));
        System.out.println("J2 next start: no update offered, " + AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()));

        // strongUpdate 1 turns the same newer version into a forced update: no left button, back
        // is ignored, and the dialogs after it are never reached.
        version.addProperty("strongUpdate", 1);
        ShadowDialog.reset();
        AppDriver.start(new Intent(main, MainActivity.class));
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialog() != null, 10000));
        Dialog forced = AppDriver.dialog();
        System.out.println("J2 forced update: " + AppDriver.texts(forced.getWindow().getDecorView()));
        assertFalse(forced.findViewById(R.id.btn_left).isShown());
        forced.onBackPressed();
        // A condition that never holds simply lets 2000 ms of app work pass before the checks.
        AppDriver.waitFor(() -> false, 2000);
        System.out.println("J2 forced, after back: still showing " + forced.isShowing() + ", unpaid-order dialog " + shown("确认订单"));
        assertTrue(forced.isShowing());
        assertFalse(shown("确认订单"));
    }

    /**
     * True when any dialog that is still showing contains the given text somewhere in its view
     * tree.
     */
    private static boolean shown(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void deepLinkType7OpensProductUnknownTypeOpensNothing() throws Exception {
        AppDriver.logIn("13800000001", "Abc12345");
        Activity main = AppDriver.startThroughConsent();
        // A bare Instrumentation delivers a new intent to the running MainActivity, as the system
        // does for a link opened while the app is up.
        Instrumentation system = new Instrumentation();
        // type=7 with productId 2002 must open AcademyDetailActivity showing that product's name.
        system.callActivityOnNewIntent(main, new Intent(Intent.ACTION_VIEW, Uri.parse("galvarel://open?type=7&productId=2002")));
        Activity detail = AppDriver.startNext();
        assertTrue(detail instanceof AcademyDetailActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).contains("中级经济师精讲班"), 10000));
        System.out.println("J3 type 7: " + AppDriver.texts(detail.getWindow().getDecorView()));

        // An unknown type is ignored: after 1000 ms, no activity has been started.
        system.callActivityOnNewIntent(main, new Intent(Intent.ACTION_VIEW, Uri.parse("galvarel://open?type=42&productId=2002")));
        AppDriver.waitFor(() -> false, 1000);
        Intent none = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("J3 type 42: " + none);
        assertNull(none);
    }
}
