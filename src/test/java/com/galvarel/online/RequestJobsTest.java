package com.galvarel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.ui.request.RequestActivity;
import com.galvarel.online.ui.request.RequestFragment;
import com.galvarel.online.ui.request.RequestSearchActivity;
import com.galvarel.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** J43 browsing and searching questions, J44 asking one, J45 its page and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        ExerciseJobsTest.closeApp();
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        ExerciseJobsTest.closeApp();
        server.stop();
    }

    /** Logs in, then opens the questions from the study tab's entry. */
    private static Activity requestScreen() throws Exception {
        Activity main = AppDriver.startThroughConsent();
        ExerciseJobsTest.loginScreen(main, true);
        TabLayout tabs = main.findViewById(R.id.main_tab);
        AppDriver.tap(tabs.getTabAt(1).view);
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.linRequest) != null && main.findViewById(R.id.linRequest).isShown(), 10000));
        AppDriver.tap(main.findViewById(R.id.linRequest));
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity request = AppDriver.start(ExerciseJobsTest.lastStarted());
        assertTrue(request instanceof RequestActivity);
        return request;
    }

    /** The list of the question tab whose belongState is state. */
    private static RecyclerView list(Activity request, int state) {
        for (Fragment f : ((FragmentActivity) request).getSupportFragmentManager().getFragments()) {
            if (f instanceof RequestFragment && f.getArguments().getInt("belongState") == state) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + state);
    }

    /** The question titles a list shows, scrolled through row by row. */
    private static List<String> titles(RecyclerView list) {
        Map<Integer, String> out = new TreeMap<>();
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.textTitle);
                if (title != null && title.isShown()) {
                    out.put(list.getChildAdapterPosition(list.getChildAt(i)), title.getText().toString());
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    @Test
    public void questionsByColumnAndStateAndSearch() throws Exception {
        Activity request = requestScreen();
        TextView column = request.findViewById(R.id.textSubjectName);
        RecyclerView all = list(request, 1);
        assertTrue(all.getHeight() + " " + all.getChildCount(), AppDriver.waitFor(() -> titles(all).size() == 4, 10000));
        System.out.println(column.getText() + " 全部提问: " + titles(all));
        assertEquals("会计基础", column.getText().toString());

        ViewGroup states = (ViewGroup) ((XTabLayout) request.findViewById(R.id.xTabLayout)).getChildAt(0);
        System.out.println("Tabs: " + AppDriver.texts(states));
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
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitFor(() -> titles(found).size() == 2, 10000));
        System.out.println("Search 会计: " + titles(found));
        assertEquals(List.of("会计信息质量要求有哪些？", "会计主体和法律主体有什么区别？"), titles(found));
        word.setText("");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> titles(found).size() != 2, 5000);
        System.out.println("Search with no word: " + titles(found));
        assertEquals(4, titles(found).size());

        // another column
        AppDriver.tap(request.findViewById(R.id.linSubject));
        Intent pick = ExerciseJobsTest.lastStarted();
        Activity columns = AppDriver.start(pick);
        RecyclerView rows = columns.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains("经济基础")) {
                AppDriver.tap(rows.getChildAt(i));
                break;
            }
        }
        shadowOf(request).receiveResult(pick, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        AppDriver.tap(states.getChildAt(0));
        assertTrue(AppDriver.waitFor(() -> titles(all).size() == 1, 10000));
        System.out.println(column.getText() + " 全部提问: " + titles(all));
        assertEquals(List.of("需求价格弹性怎么计算？"), titles(all));
    }
}
