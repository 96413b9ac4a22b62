/*
 * Robolectric tests of the me tab's services against a StubServer: feedback with a picture, its
 * records and their rating, finding a teacher, the settings rows, ad and article logging, signed
 * contracts and sharing. Each test logs in through MessageJobsTest.startLoggedIn, then walks from
 * the me tab or the home banner and checks what the screens show and what the server recorded. The
 * helpers select the me tab, find a shown TextView by its exact text, tap the clickable view
 * around it, and find a shown fragment of a given type. After each test the app is closed and the
 * server stopped.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.ui.main.view.HomeFragment;
import com.galvarel.online.ui.main.view.MeFragment;
import com.galvarel.online.ui.me.view.CommonQuestionFragment;
import com.galvarel.online.ui.me.view.FeedBackActivity;
import com.galvarel.online.ui.me.view.FeedBackFragment;
import com.galvarel.online.ui.me.view.FeedBackRecordDetailActivity;
import com.galvarel.online.ui.me.view.FeedBackRecordListActivity;
import com.galvarel.online.ui.me.view.FindTeacherActivity;
import com.galvarel.online.ui.me.view.TeacherLeaveMesageFragment;
import com.galvarel.online.ui.me.view.TeacherLeaveMessageDetailActivity;
import com.galvarel.online.ui.me.view.WeChatSocietyActivity;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** J48 feedback, J49 find a teacher: from the me tab, behind the log-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The stub server started for the current test; it is stopped after the test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        AppDriver.closeApp();
        server.stop();
    }

    /** MainActivity's me tab, selected as a person taps it. */
    static View meTab(Activity main) {
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Selecting the tab at index 3 programmatically switches the page through the tab's
        // selection listener.
        tabs.getTabAt(3).select();
        // The condition never holds, so this call only lets up to 200 ms pass while the tab switch
        // settles.
        AppDriver.waitFor(() -> false, 200);
        return AppDriver.tabView(main, MeFragment.class);
    }

    /** The shown TextView under root with exactly this text. */
    static TextView text(View root, String text) {
        // An INVISIBLE or GONE view cuts off its whole subtree, so text inside hidden parents is
        // never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, character for character; a TextView that only contains the
        // text does not count.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth-first in child order; the first match found wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the nearest clickable view holding it. */
    static void tapText(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
        }
        // Climbs to the nearest clickable ancestor. If none is clickable, the climb ends at the
        // topmost View, and that view is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppDriver.tap(view);
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments that exist but whose views are not shown, such as unselected tabs, are
            // skipped, and the first shown one of the type is returned.
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void feedbackWithAPictureThenInTheRecordsAndRated() throws Exception {
        // A paying seed account; feedback and services are behind the log-in.
        Activity main = MessageJobsTest.startLoggedIn("13800000001", "Abc12345");
        AppDriver.tap(meTab(main).findViewById(R.id.item_feedback));
        Activity feedback = AppDriver.startNext();
        assertTrue(feedback instanceof FeedBackActivity);
        View root = feedback.getWindow().getDecorView();
        // The catalogue tabs load from the server, so the wait lasts until this label is shown.
        assertTrue(AppDriver.waitFor(() -> text(root, "服务投诉") != null, 10000));
        System.out.println("J48 catalogues: " + AppDriver.texts(feedback.findViewById(R.id.xTabLayout)));

        tapText(root, "服务投诉");
        // Takes the second FeedBackFragment in the fragment manager's order and skips the first.
        View form = ((FragmentActivity) feedback).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedBackFragment).skip(1).findFirst().get().getView();
        AppDriver.tap(form.findViewById(R.id.ll_type));
        // The type and product choices are each made in a dialog, by tapping an entry of its list.
        tapText(AppDriver.dialog().getWindow().getDecorView(), "退费咨询");
        AppDriver.tap(form.findViewById(R.id.viewProduct));
        tapText(AppDriver.dialog().getWindow().getDecorView(), "会计初级职称全程班");
        System.out.println("J48 form: " + AppDriver.texts(form));

        // empty: the post button stays off
        View post = form.findViewById(R.id.btnPost);
        // With no content the post button is disabled.
        assertFalse(post.isEnabled());
        // blank: refused with the answer's message
        ((EditText) form.findViewById(R.id.editContent)).setText("   ");
        AppDriver.tap(post);
        // Whitespace-only text enables the button, but posting it is refused. The wait is not
        // asserted; the assertEquals checks the toast.
        AppDriver.waitFor(() -> "请输入反馈内容".equals(AppDriver.toast()), 5000);
        System.out.println("J48 blank feedback: " + AppDriver.toast());
        assertEquals("请输入反馈内容", AppDriver.toast());

        // a picture from the photo picker (a media-store row for a PNG file)
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://gallery/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_data"));
        // "_data" is the media store's file-path column; the cursor's single row points at the
        // PNG.
        row.setResults(new Object[][]{{png.getPath()}});
        // The shadow content resolver answers queries on this uri with the row, which is how the
        // picked uri is turned into a file.
        shadowOf(feedback.getContentResolver()).setCursor(uri, row);
        ComponentName photoPicker = new ComponentName("com.android.providers.media", "com.android.photopicker.PhotoPickerActivity");
        IntentFilter pick = new IntentFilter(MediaStore.ACTION_PICK_IMAGES);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(feedback.getPackageManager()).addActivityIfNotPresent(photoPicker);
        shadowOf(feedback.getPackageManager()).addIntentFilterForActivity(photoPicker, pick);
        ViewGroup pictures = form.findViewById(R.id.flowViewGroup);
        AppDriver.tap(pictures.getChildAt(pictures.getChildCount() - 1));
        // The photo access prompt must be confirmed before the picker is started.
        tapText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        TextView picNum = form.findViewById(R.id.textPicNum);
        // The counter label starts with "(1/" once one picture has been added.
        assertTrue(AppDriver.waitFor(() -> picNum.getText().toString().startsWith("(1/"), 5000));
        View progress = pictures.getChildAt(0).findViewById(R.id.textProgress);
        // The progress label disappears once the upload has finished; posting before then would be
        // refused.
        assertTrue(AppDriver.waitFor(() -> !progress.isShown(), 10000));

        ((EditText) form.findViewById(R.id.editContent)).setText("退费申请提交一周了还没有回复。");
        AppDriver.tap(post);
        // On success the feedback activity finishes, and the app then opens the record list.
        assertTrue(AppDriver.waitFor(feedback::isFinishing, 10000));
        System.out.println("J48 posted: " + AppDriver.toast());
        assertEquals("投诉反馈提交成功", AppDriver.toast());

        Activity records = AppDriver.startNext();
        assertTrue(records instanceof FeedBackRecordListActivity);
        RecyclerView list = records.findViewById(R.id.xRecyclerView);
        // The new record is listed under its catalogue name.
        assertTrue(AppDriver.waitFor(() -> text(list, "服务投诉") != null, 10000));
        System.out.println("J48 my records: " + MessageJobsTest.shown(list));

        AppDriver.tap(MessageJobsTest.row(list, "服务投诉"));
        Activity detail = AppDriver.startNext();
        View shown = detail.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> text(shown, "退费申请提交一周了还没有回复。") != null, 10000));
        System.out.println("J48 new record: " + AppDriver.texts(shown) + ", pictures "
                + ((ViewGroup) detail.findViewById(R.id.flowViewGroup)).getChildCount());
        // The new record's detail shows exactly the one uploaded picture.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.flowViewGroup)).getChildCount());

        // The record list activity is still alive, so its rows can still be tapped; the seeded
        // course-question record has an answer.
        AppDriver.tap(MessageJobsTest.row(list, "课程问题"));
        Activity answered = AppDriver.startNext();
        assertTrue(answered instanceof FeedBackRecordDetailActivity);
        View answer = answered.getWindow().getDecorView();
        // Only a resolved record shows the rating controls used below.
        assertTrue(AppDriver.waitFor(() -> text(answer, "已解决") != null, 10000));
        ((RatingBar) answered.findViewById(R.id.ratingBar)).setRating(4);
        AppDriver.tap(answered.findViewById(R.id.btnPostScore));
        assertTrue(AppDriver.waitFor(() -> text(answer, "修改评分") != null, 10000));
        System.out.println("J48 rated: " + AppDriver.texts(answer));
        assertTrue(AppDriver.texts(answer).contains("满意"));
    }

    @Test
    public void findATeacherByTheTenantsServiceType() throws Exception {
        // tenant of 13800000002: service type 1, the WeChat group page
        Activity main = MessageJobsTest.startLoggedIn("13800000002", "123456");
        AppDriver.tap(meTab(main).findViewById(R.id.item_find_teacher));
        Activity group = AppDriver.startNext();
        assertTrue(group instanceof WeChatSocietyActivity);
        System.out.println("J49 WeChat group page: " + AppDriver.texts(group.getWindow().getDecorView()));

        // tenant of 13800000001: service type 2, FindTeacherActivity
        main = MessageJobsTest.startLoggedIn("13800000001", "Abc12345");
        AppDriver.tap(meTab(main).findViewById(R.id.item_find_teacher));
        Activity find = AppDriver.startNext();
        assertTrue(find instanceof FindTeacherActivity);
        assertTrue(AppDriver.waitFor(() -> text(find.getWindow().getDecorView(), "初级会计全程班1班") != null, 10000));
        // The classes list sits in the leave-message fragment, which is the tab shown first.
        RecyclerView classes = fragment(find, TeacherLeaveMesageFragment.class).getView().findViewById(R.id.recyclerView);
        System.out.println("J49 classes: " + MessageJobsTest.shown(classes));

        AppDriver.tap(MessageJobsTest.row(classes, "初级会计全程班1班"));
        Activity chat = AppDriver.startNext();
        assertTrue(chat instanceof TeacherLeaveMessageDetailActivity);
        RecyclerView msgs = chat.findViewById(R.id.recyclerView);
        // The teacher's seeded reply must already be shown before the new message is sent.
        assertTrue(AppDriver.waitFor(() -> text(msgs, "在课程页的“资料”标签里可以下载。") != null, 10000));
        ((EditText) chat.findViewById(R.id.editContent)).setText("老师好，第二章什么时候开课？");
        AppDriver.tap(chat.findViewById(R.id.imagePost));
        // The sent message appears in the same list once the server has accepted it.
        assertTrue(AppDriver.waitFor(() -> text(msgs, "老师好，第二章什么时候开课？") != null, 10000));
        System.out.println("J49 messages with the teacher: " + MessageJobsTest.shown(msgs));

        tapText(find.findViewById(R.id.xTabLayout), "常见问题");
        // After switching tabs, fragment returns only the shown CommonQuestionFragment.
        View questions = fragment(find, CommonQuestionFragment.class).getView();
        assertTrue(AppDriver.waitFor(() -> text(questions, "课程有效期多久？") != null, 10000));
        System.out.println("J49 common questions: " + AppDriver.texts(questions));
    }

    @Test
    public void settingsAgreementsPermissionsCacheAndVersion() throws Exception {
        Activity main = MessageJobsTest.startLoggedIn("13800000001", "Abc12345");
        AppDriver.tap(meTab(main).findViewById(R.id.item_setting));
        // 300 KB of cached pages
        new File(ExopyApplication.CACHE_FILE).mkdirs();
        // 300 × 1024 = 307200 zero bytes are written before the settings activity starts, so the
        // cache size it shows is not 0.
        try (FileOutputStream out = new FileOutputStream(new File(ExopyApplication.CACHE_FILE, "pages.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        Activity settings = AppDriver.startNext();
        View root = settings.getWindow().getDecorView();
        // A notice dialog may appear when settings opens; it is confirmed only when present.
        if (AppDriver.dialog() != null && AppDriver.dialog().isShowing()) {
            tapText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        }
        // The settings rows are built after the customer service line appears, so waiting for it
        // means the list is ready.
        assertTrue(AppDriver.waitFor(() -> text(root, "客服电话：400-000-0000") != null, 10000));
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        System.out.println("J50 settings: " + MessageJobsTest.shown(rows) + " " + AppDriver.texts(root.findViewById(R.id.textRecordNum).getRootView()));

        AppDriver.tap(MessageJobsTest.row(rows, "服务协议"));
        // Agreement pages are only inspected as started intents; the "url" extra carries the page
        // address.
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        System.out.println("J50 service agreement: " + agreement.getStringExtra("url"));
        assertTrue(agreement.getStringExtra("url").startsWith(server.baseUrl() + "/studypage/userRules"));
        AppDriver.tap(MessageJobsTest.row(rows, "隐私政策"));
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url").startsWith(server.baseUrl() + "/studypage/privacyRules"));

        AppDriver.tap(MessageJobsTest.row(rows, "系统权限"));
        Activity permissions = AppDriver.startNext();
        AppDriver.waitFor(() -> AppDriver.texts(permissions.getWindow().getDecorView()).contains("存储权限"), 5000);
        System.out.println("J50 app permissions: " + AppDriver.texts(permissions.getWindow().getDecorView()));
        // The permissions page lists the storage permission among the app's permissions.
        assertTrue(AppDriver.texts(permissions.getWindow().getDecorView()).contains("存储权限"));

        System.out.println("J50 cache before: " + AppDriver.texts(MessageJobsTest.row(rows, "清除缓存")));
        AppDriver.tap(MessageJobsTest.row(rows, "清除缓存"));
        // Clearing the cache needs confirming in a dialog first.
        tapText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.waitFor(() -> "缓存清除成功".equals(AppDriver.toast()), 5000));
        System.out.println("J50 cache after: " + AppDriver.texts(MessageJobsTest.row(rows, "清除缓存")));
        // After the clear, the row shows 0MB where it showed the 300 KB written above.
        assertTrue(AppDriver.texts(MessageJobsTest.row(rows, "清除缓存")).contains("0MB"));

        AppDriver.tap(MessageJobsTest.row(rows, "版本更新"));
        // The seed server reports no newer version, so the check ends with the up-to-date toast.
        assertTrue(AppDriver.waitFor(() -> "当前版本已是最新版".equals(AppDriver.toast()), 5000));
        System.out.println("J50 version check: " + AppDriver.toast());
    }

    @Test
    public void adWithItsDwellLogAndArticleWithItsShareCount() throws Exception {
        Activity main = MessageJobsTest.startLoggedIn("13800000001", "Abc12345");
        // a generic page: the list of personal data collected, from the settings
        AppDriver.tap(meTab(main).findViewById(R.id.item_setting));
        Activity settings = AppDriver.startNext();
        // Here the notice dialog is expected every time and confirmed without a check.
        tapText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.tap(MessageJobsTest.row(settings.findViewById(R.id.recyclerView), "个人信息收集清单"));
        Activity generic = AppDriver.startNext();
        String loaded = shadowOf((WebView) generic.findViewById(R.id.webView)).getLastLoadedUrl();
        System.out.println("J52 generic page loads " + loaded);
        // The generic page URL must carry the app flags and a token parameter besides its path.
        assertTrue(loaded.startsWith(server.baseUrl() + "/studypage/collectPersonalList") && loaded.contains("isApp=true")
                && loaded.contains("appType=1") && loaded.contains("token="));
        // Finishing both activities returns to the main activity, where the home tab is selected
        // next.
        generic.finish();
        settings.finish();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(0).select();

        ViewGroup banner = AppDriver.tabView(main, HomeFragment.class).findViewById(R.id.banner);
        androidx.viewpager.widget.ViewPager pages = null;
        // The banner's ViewPager is found among its direct children; if several match, the last
        // one is kept.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof androidx.viewpager.widget.ViewPager) {
                pages = (androidx.viewpager.widget.ViewPager) banner.getChildAt(i);
            }
        }
        // Copied into a variable that is never reassigned, because the lambda below cannot capture
        // pages, which is reassigned in the loop.
        androidx.viewpager.widget.ViewPager slides = pages;
        // At least two slides must be laid out, because the ad and the article slides are tapped
        // by child index.
        assertTrue(AppDriver.waitFor(() -> slides.getChildCount() > 1, 10000));

        AppDriver.tap(slides.getChildAt(0));
        Activity ad = AppDriver.startNext();
        System.out.println("J52 ad page: " + AppDriver.texts(ad.getWindow().getDecorView()));
        // Stays on the ad page for 3 s so the dwell time is not zero; leaving through the back
        // button sends the ad log.
        AppDriver.waitFor(() -> false, 3000);
        AppDriver.tap(ad.findViewById(R.id.imageBack));
        assertTrue(AppDriver.waitFor(() -> server.events().contains("uploadAdlog"), 5000));
        System.out.println("J52 events after the ad: " + server.events());

        slides.setCurrentItem(1);
        // The tap assumes that after setCurrentItem(1) the child at index 1 is the second page.
        AppDriver.tap(slides.getChildAt(1));
        Activity article = AppDriver.startNext();
        System.out.println("J52 article page: " + AppDriver.texts(article.getWindow().getDecorView()));
        AppDriver.tap(article.findViewById(R.id.imageShare));
        // Sharing the article records a share count event on the server.
        assertTrue(AppDriver.waitFor(() -> server.events().contains("addArticleShareCount"), 5000));
        System.out.println("J52 events after the share: " + server.events());
    }

    @Test
    public void signedContractsOpenAsPdfInTheViewer() throws Exception {
        Activity main = MessageJobsTest.startLoggedIn("13800000001", "Abc12345");
        AppDriver.tap(meTab(main).findViewById(R.id.item_setting));
        Activity settings = AppDriver.startNext();
        // the notice before the storage permission, agreed to
        tapText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.tap(MessageJobsTest.row(settings.findViewById(R.id.recyclerView), "查看签署协议"));
        Activity contracts = AppDriver.startNext();
        RecyclerView list = contracts.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> text(list, "会计初级职称全程班") != null, 10000));
        System.out.println("J51 signed contracts: " + MessageJobsTest.shown(list));

        // a PDF viewer is installed on the device
        ComponentName viewer = new ComponentName("com.example.pdfviewer", "com.example.pdfviewer.ViewerActivity");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        shadowOf(contracts.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(contracts.getPackageManager()).addIntentFilterForActivity(viewer, view);
        AppDriver.tap(MessageJobsTest.row(list, "会计初级职称全程班"));
        Intent opened = shadowOf(contracts).getNextStartedActivity();
        System.out.println("J51 opened: " + opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        byte[] pdf;
        // The contract is downloaded for real from the intent's data URL served by the stub
        // server.
        try (java.io.InputStream in = new java.net.URL(opened.getDataString()).openStream()) {
            pdf = in.readAllBytes();
        }
        // ISO-8859-1 maps every byte to one character, so the first 8 bytes print as they are and
        // "%PDF" can be matched byte for byte.
        System.out.println("J51 downloaded: " + pdf.length + " bytes, " + new String(pdf, 0, 8, "ISO-8859-1").trim());
        assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void shareAPageWithTheServersLink() throws Exception {
        Activity main = MessageJobsTest.startLoggedIn("13800000001", "Abc12345");
        ViewGroup banner = AppDriver.tabView(main, HomeFragment.class).findViewById(R.id.banner);
        // The first banner child is the page holder; the wait lasts until it has at least one
        // slide.
        assertTrue(AppDriver.waitFor(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0, 10000));
        AppDriver.tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        Activity page = AppDriver.startNext();
        AppDriver.tap(page.findViewById(R.id.imageShare));
        // A share toast appears once the page has been shared.
        assertTrue(AppDriver.waitFor(() -> "您已经完成分享了".equals(AppDriver.toast()), 10000));
        System.out.println("J53 shared " + AppDriver.texts(page.getWindow().getDecorView()) + ": " + AppDriver.toast());
    }
}
