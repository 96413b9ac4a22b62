/*
 * Robolectric tests that drive the app's question screens against a StubServer, which is started
 * before each test and stopped after it, with the app closed on both sides. requestScreen logs in
 * and opens the questions activity. list and titles then read the rows of one state tab in list
 * order. The three tests cover browsing by state tab, by search and by column, then publishing a
 * question with an uploaded picture, then opening a question's page and sharing it. PickedImages
 * serves as the media store that the photo picker's answer resolves against.
 */
package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.ui.request.RequestActivity;
import com.galvarel.online.ui.request.RequestFragment;
import com.galvarel.online.ui.request.RequestH5Activity;
import com.galvarel.online.ui.request.RequestPublishActivity;
import com.galvarel.online.ui.request.RequestSearchActivity;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** J43 browsing and searching questions, J44 asking one, J45 its page and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {
    /**
     * Replaced in the middle of questionsByColumnAndStateAndSearch when the server is restarted on
     * the same port, so stopServer always stops the instance that is currently running.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Closes any app left running by an earlier test before the stub server starts, so each
        // test begins from a fresh launch.
        AppDriver.closeApp();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        AppDriver.closeApp();
        server.stop();
    }

    /** Logs in, then opens the questions from the study tab's entry. */
    private static Activity requestScreen() throws Exception {
        // Goes through the consent screen and the log-in first; the questions entry is only
        // reached with a logged-in account.
        Activity main = AppDriver.startThroughConsent();
        ExerciseJobsTest.loginScreen(main, true);
        TabLayout tabs = main.findViewById(R.id.main_tab);
        // Tab index 1 is the study tab; tapping its view goes through the same click path a
        // person's tap would.
        AppDriver.tap(tabs.getTabAt(1).view);
        // The entry loads after the tab switch, so the wait lasts until it exists and is shown, up
        // to 10 s, before tapping it.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.linRequest) != null && main.findViewById(R.id.linRequest).isShown(), 10000));
        AppDriver.tap(main.findViewById(R.id.linRequest));
        // The tap only queues an activity start on the application; once one is queued,
        // lastStarted gives its intent and AppDriver.start launches it.
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity request = AppDriver.start(ExerciseJobsTest.lastStarted());
        assertTrue(request instanceof RequestActivity);
        return request;
    }

    /** The list of the question tab whose belongState is state. */
    private static RecyclerView list(Activity request, int state) {
        // Scans every fragment of the activity's support fragment manager. Each RequestFragment
        // must carry arguments, because getArguments() is read without a null check.
        for (Fragment f : ((FragmentActivity) request).getSupportFragmentManager().getFragments()) {
            if (f instanceof RequestFragment && f.getArguments().getInt("belongState") == state) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // No tab with that belongState: the test fails and the message names the missing state.
        throw new AssertionError("no tab " + state);
    }

    /** The question titles a list shows, scrolled through row by row. */
    private static List<String> titles(RecyclerView list) {
        // Keyed by adapter position. A row that stays on screen across several scroll steps is
        // written under the same key again, so it is counted once, and the TreeMap keeps the
        // positions in ascending order.
        Map<Integer, String> out = new TreeMap<>();
        // The adapter is checked on every pass; with no adapter the loop never runs and the result
        // is an empty list.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // Idling the main looper lets the scroll lay out and bind the rows for position p
            // before the children are read.
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.textTitle);
                // Rows without a textTitle view, and titles that are hidden, are skipped.
                if (title != null && title.isShown()) {
                    out.put(list.getChildAdapterPosition(list.getChildAt(i)), title.getText().toString());
                }
            }
        }
        // Titles come out in position order, for example positions 0 to 3 giving the four seeded
        // questions top to bottom.
        return new ArrayList<>(out.values());
    }

    @Test
    public void questionsByColumnAndStateAndSearch() throws Exception {
        Activity request = requestScreen();
        TextView column = request.findViewById(R.id.textSubjectName);
        // belongState 1 is the tab labelled as all questions; the failure message carries the
        // list's height and child count to show whether it was laid out at all.
        RecyclerView all = list(request, 1);
        assertTrue(all.getHeight() + " " + all.getChildCount(), AppDriver.waitFor(() -> titles(all).size() == 4, 10000));
        System.out.println(column.getText() + " 全部提问: " + titles(all));
        // The column shown by default after log-in.
        assertEquals("会计基础", column.getText().toString());

        // The first child of the XTabLayout holds the tab views, so child i is tab i.
        ViewGroup states = (ViewGroup) ((XTabLayout) request.findViewById(R.id.xTabLayout)).getChildAt(0);
        System.out.println("Tabs: " + AppDriver.texts(states));
        // The second tab shows belongState 3 and the third shows belongState 2; the order of the
        // tabs does not follow the state numbers.
        AppDriver.tap(states.getChildAt(1));
        RecyclerView mine = list(request, 3);
        assertTrue(AppDriver.waitFor(() -> !titles(mine).isEmpty(), 10000));
        System.out.println("我的提问: " + titles(mine));
        assertEquals(List.of("第一章课件在哪里下载？", "权责发生制怎么理解？"), titles(mine));
        AppDriver.tap(states.getChildAt(2));
        RecyclerView followed = list(request, 2);
        assertTrue(AppDriver.waitFor(() -> !titles(followed).isEmpty(), 10000));
        System.out.println("我关注的: " + titles(followed));
        assertEquals(List.of("会计主体和法律主体有什么区别？"), titles(followed));

        // searching by a word, then with an empty word
        AppDriver.tap(request.findViewById(R.id.ivSearch));
        Activity search = AppDriver.startNext();
        assertTrue(search instanceof RequestSearchActivity);
        EditText word = search.findViewById(R.id.editSearch);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        word.setText("会计");
        // The keyboard's search action is what triggers the search; setting the text alone does
        // not.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitFor(() -> titles(found).size() == 2, 10000));
        System.out.println("Search 会计: " + titles(found));
        assertEquals(List.of("会计信息质量要求有哪些？", "会计主体和法律主体有什么区别？"), titles(found));
        word.setText("");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The outcome of this wait is not asserted. It only gives the empty search up to 5 s to
        // replace the two rows, and the assert below checks that all four questions come back.
        AppDriver.waitFor(() -> titles(found).size() != 2, 5000);
        System.out.println("Search with no word: " + titles(found));
        assertEquals(4, titles(found).size());
        // a search the server can't answer: a tip, and the rows found before stay
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
        server.stop();
        word.setText("会计");
        // With the server down the search request fails; toastAfter returns the toast raised by
        // the action, and a non-null value means a tip was shown.
        assertTrue(LoginJobsTest.toastAfter(() -> word.onEditorAction(EditorInfo.IME_ACTION_SEARCH)) != null);
        // A failed search leaves the four rows from the previous search in place.
        assertEquals(4, titles(found).size());
        // Restarted on the same port so the base URL the app already holds works again.
        server = StubServer.start(port);

        // another column
        AppDriver.tap(request.findViewById(R.id.linSubject));
        // The column picker is launched by hand from its intent so that its result can be fed back
        // below.
        Intent pick = ExerciseJobsTest.lastStarted();
        Activity columns = AppDriver.start(pick);
        RecyclerView rows = columns.findViewById(R.id.recyclerView);
        // Only children that are already laid out are searched; if the column isn't among them
        // nothing is tapped, and the wait further down fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains("经济基础")) {
                AppDriver.tap(rows.getChildAt(i));
                break;
            }
        }
        // Robolectric does not route activity results by itself, so the picker's result code and
        // intent are delivered to the questions activity here.
        shadowOf(request).receiveResult(pick, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        AppDriver.tap(states.getChildAt(0));
        // Back on the all tab, the new column holds one seeded question.
        assertTrue(AppDriver.waitFor(() -> titles(all).size() == 1, 10000));
        System.out.println(column.getText() + " 全部提问: " + titles(all));
        assertEquals(List.of("需求价格弹性怎么计算？"), titles(all));
    }

    /** The system's media store as the photo picker's answer is read: the picked picture's file. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static so the test can set it before the app's query reaches the provider; it must be
         * set by then, or query throws on a null file.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A single DATA column, the column in which the media store gives a file path, holding
            // the PNG written by the test.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The same single row comes back for any uri, projection or selection.
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: inserts give no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void askQuestionWithSubjectTextAndPictureThenInList() throws Exception {
        Activity request = requestScreen();
        RecyclerView all = list(request, 1);
        // The four seeded questions must be present first, so that a count of five later proves
        // the new question was added.
        assertTrue(AppDriver.waitFor(() -> titles(all).size() == 4, 10000));
        AppDriver.tap(request.findViewById(R.id.imageRequest));
        Activity publish = AppDriver.startNext();
        assertTrue(publish instanceof RequestPublishActivity);
        EditText subject = publish.findViewById(R.id.editSelectSubject);
        // The subject field fills in asynchronously; the check waits for it before looking at the
        // button.
        assertTrue(AppDriver.waitFor(() -> subject.getText().length() > 0, 10000));
        Button send = publish.findViewById(R.id.btnPublish);
        System.out.println("Publish: " + AppDriver.texts(publish.findViewById(android.R.id.content)) + ", button enabled with no question: " + send.isEnabled());
        // With no question text the publish button stays disabled.
        assertFalse(send.isEnabled());

        // a picture through the picker, delivered as the system delivers it
        PickedImages.picture = new File(publish.getFilesDir(), "question.png");
        // A 40 x 30 bitmap saved as PNG; PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(PickedImages.picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(PickedImages.class, "media");
        ResolveInfo photoPicker = new ResolveInfo();
        photoPicker.activityInfo = new ActivityInfo();
        photoPicker.activityInfo.packageName = "com.android.providers.media";
        photoPicker.activityInfo.name = "com.android.providers.media.photopicker.PhotoPickerActivity";
        // Registered for exactly the intent that PickMultipleVisualMedia with a limit of 5 builds,
        // so that this intent resolves to a photo picker activity on the shadow package manager.
        shadowOf(publish.getPackageManager()).addResolveInfoForIntent(new ActivityResultContracts.PickMultipleVisualMedia(5)
                .createIntent(publish, new PickVisualMediaRequest.Builder().build()), photoPicker);
        ViewGroup pictures = publish.findViewById(R.id.flowViewGroup);
        // The last child of the picture group is the add tile.
        AppDriver.tap(pictures.getChildAt(pictures.getChildCount() - 1));
        System.out.println("Photo access: " + AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()));
        // The photo access prompt is confirmed with its right-hand button; the picker is started
        // only after that.
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.btn_right));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        System.out.println("Picker: " + picker.intent.getAction());
        ((EditText) publish.findViewById(R.id.editTitle)).setText("借贷记账法的记账规则是什么？");
        ((EditText) publish.findViewById(R.id.editContent)).setText("有借必有贷，借贷必相等怎么理解？");
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        AppDriver.tap(send);
        System.out.println("Publish before the upload ends: " + AppDriver.toast());
        // The upload is still running, so publishing is refused with a toast.
        assertEquals("请在图片上传完成后再提交", AppDriver.toast());
        // Child 0 is the picked picture; its progress label goes GONE once the upload has
        // finished.
        View progress = pictures.getChildAt(0).findViewById(R.id.textProgress);
        assertTrue(AppDriver.waitFor(() -> progress.getVisibility() == View.GONE, 10000));
        AppDriver.tap(send);
        // After a successful publish the activity finishes.
        assertTrue(AppDriver.waitFor(publish::isFinishing, 10000));
        System.out.println("Published: " + AppDriver.toast() + ", subject " + subject.getText());
        assertEquals("问题发布成功", AppDriver.toast());
        JsonArray questions = server.records().getAsJsonArray("questions");
        // The question most recently recorded by the server, and the first entry of its imgList.
        JsonObject picture = questions.get(questions.size() - 1).getAsJsonObject().getAsJsonArray("imgList").get(0).getAsJsonObject();
        System.out.println("Published picture: " + picture);
        String fileId = picture.get("fileId").getAsString();
        // The stored URL must embed the returned fileId followed by an upload number and end in
        // .jpg.
        assertTrue(picture.get("fileUrl").getAsString().matches("https://files\\.example/upload-" + fileId + "-upload\\d+\\.jpg"));
        // After publishing, the app starts the page of the new question.
        Intent page = ExerciseJobsTest.lastStarted();
        System.out.println("Question page: " + page.getComponent().getShortClassName() + " " + page.getStringExtra("url"));
        assertEquals(RequestH5Activity.class.getName(), page.getComponent().getClassName());

        // back on the list, pulled down to refresh
        all.scrollToPosition(0);
        // The list is at its top, so the drag below starts with nothing left to scroll up.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // A synthetic pull-down: down at y 10, a move to y 400 after 50 ms and an up after 100 ms,
        // which is a 390 px drag that triggers the refresh.
        all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The refreshed list holds the new question as well, and it sits first.
        assertTrue(AppDriver.waitFor(() -> titles(all).size() == 5, 10000));
        System.out.println("全部提问 after: " + titles(all));
        assertEquals("借贷记账法的记账规则是什么？", titles(all).get(0));
    }

    @Test
    public void questionPageAndItsShare() throws Exception {
        Activity request = requestScreen();
        RecyclerView all = list(request, 1);
        assertTrue(AppDriver.waitFor(() -> titles(all).size() == 4, 10000));
        all.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View row = null;
        for (int i = 0; i < all.getChildCount() && row == null; i++) {
            TextView title = all.getChildAt(i).findViewById(R.id.textTitle);
            // The loop stops at the first row whose title matches; rows that don't match leave row
            // null, so with no match the tap below gets null.
            row = title != null && title.getText().toString().equals("第一章课件在哪里下载？") ? all.getChildAt(i) : null;
        }
        AppDriver.tap(row);
        Activity page = AppDriver.startNext();
        assertTrue(page instanceof RequestH5Activity);
        // The last URL the question page's WebView was asked to load.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        System.out.println("Question page: " + url);
        // The page URL carries both the id and the code of the tapped seed question.
        assertTrue(url.startsWith(server.baseUrl() + "/studypage/questionDetail?questionId=71004&questionCode=Q71004"));
        assertTrue(url.contains("shareState=1"));

        View share = page.findViewById(R.id.imageShare);
        AppDriver.tap(share);
        // the share board (Umeng stand-in) reports WeChat as shared; the app then counts the share on the server
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonArray events = ((JsonObject) db.get(server)).getAsJsonArray("events");
        // Matched against the JSON text of the events, so the event name must appear in this exact
        // key-value form.
        String counted = "\"event\":\"addArticleShareCount\"";
        assertTrue(AppDriver.waitFor(() -> events.toString().contains(counted), 10000));
        System.out.println("After sharing: toast " + AppDriver.toast() + ", server events " + events);
        assertTrue(events.toString().contains("questionCode=Q71004") && events.toString().contains("type=10"));
        // Sharing shows no toast.
        assertEquals(null, AppDriver.toast());
    }
}
