/*
 * Each test starts a fresh local HTTP server on a free port, points HttpStoreManager at it and
 * clears any stored login. It then drives controller calls through await, which idles the
 * Robolectric main looper until the listener sees onComplete. Calls records the callback order
 * along with the last data or error, so a test can check both the payload and the start, next or
 * error, complete sequence. Tests that need a user log in first through logIn, which stores the
 * account as the app does.
 */
package com.galvarel.controller.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.stubserver.StubServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** BizController and LoginController against the stand-in server, as the app calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerCallsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // MMKV must be ready before clearLoginAccount touches the stored account. Clearing keeps a
        // login saved by an earlier test out of this one.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().clearLoginAccount();
        // Port 0 lets the system pick a free port. The real address comes from baseUrl() and is
        // given to HttpStoreManager, so the controllers' requests reach this server.
        server = StubServer.start(0);
        HttpStoreManager.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stopped after each test, because each @Before starts a new server.
        server.stop();
    }

    @Test
    public void passwordLoginThenPersonInfoIsThatPerson() throws Exception {
        logIn("13800000001", "Abc12345");
        // A method reference fits Call here because getCurrentPersonInfo takes only the listener.
        Calls<PersonInfoBean> info = await(BizController.getInstance()::getCurrentPersonInfo);
        assertEquals("13800000001", info.data.getPhone());
        assertEquals("张三", info.data.getName());
    }

    @Test
    public void wrongPasswordReachesOnErrorWithTheServersMessage() throws Exception {
        Calls<UserInfoBean> login = await(l -> LoginController.getInstance().loginPass(
                params("userName", "13800000001", "passwd", "wrong1234"), l));
        // No "next" appears between start and error: a refused login delivers no data, only an
        // error carrying the server's message.
        assertEquals(Arrays.asList("start", "error", "complete"), login.order);
        assertEquals("账号或密码错误", login.error.getDetail());
    }

    @Test
    public void callNeedingTokenWithoutOneFailsAndLogsOut() throws Exception {
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        List<Object> noLogin = new ArrayList<>();
        RxBus.with(owner).setEvent(Events.NO_LOGIN).onNext(noLogin::add).create();

        // Runs with no login saved, because startServer cleared it.
        Calls<PersonInfoBean> info = await(BizController.getInstance()::getCurrentPersonInfo);
        assertEquals(Arrays.asList("start", "error", "complete"), info.order);
        assertEquals("用户未登录", info.error.getDetail());
        // Besides reaching onError, the failed call sends NO_LOGIN on RxBus exactly once.
        assertEquals(1, noLogin.size());
    }

    @Test
    public void secondPageGivesItsRecords() throws Exception {
        // With rows 2, page 2 should hold the third and fourth records of column 51's list.
        Calls<List<RequestBean>> page = await(l -> BizController.getInstance().searchQuestionList(
                params("page", 2, "rows", 2, "columnId", 51, "belongState", 1, "searchContent", ""), l));
        assertEquals(Arrays.asList("权责发生制怎么理解？", "会计主体和法律主体有什么区别？"), titles(page.data));
    }

    @Test
    public void questionSentIsInTheNextListRead() throws Exception {
        logIn("13800000003", "Abc12345");
        // The explicit type argument is needed because an implicitly typed lambda gives await
        // nothing to infer T from. Without it, T would be Object and the listener would not fit
        // addQuestion.
        ServerCallsTest.<RequestBean>await(l -> BizController.getInstance().addQuestion(params("columnId", 51, "title", "借贷记账法怎么记？",
                "remark", "不太懂", "imgList", new ArrayList<String>(), "source", 1), l));
        Calls<List<RequestBean>> mine = await(l -> BizController.getInstance().searchQuestionList(
                params("page", 1, "rows", 10, "columnId", 51, "belongState", 3, "searchContent", ""), l));
        // The list read right after adding starts with the new title, so the question shows on the
        // first page at once.
        assertEquals(Arrays.asList("借贷记账法怎么记？", "会计信息质量要求有哪些？"), titles(mine.data));
    }

    private void logIn(String userName, String password) throws Exception {
        Calls<UserInfoBean> login = await(l -> LoginController.getInstance().loginPass(
                params("userName", userName, "passwd", password), l));
        // Saved under the login name, the same way the app saves after login, so later controller
        // calls in the test run as this user.
        Account.newAccount().saveAccountAfterLogin(login.data, userName);
    }

    /**
     * Reads the arguments in key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static List<String> titles(List<RequestBean> questions) {
        List<String> titles = new ArrayList<>();
        for (RequestBean question : questions) {
            titles.add(question.getTitle());
        }
        return titles;
    }

    /**
     * The common shape of the controller calls under test: give the call a listener and it sends
     * its request.
     */
    interface Call<T> {
        void send(Listener<T> listener);
    }

    /** Sends the call and idles the main looper until onComplete (at most 10 s). */
    private static <T> Calls<T> await(Call<T> call) throws InterruptedException {
        Calls<T> calls = new Calls<>();
        call.send(calls);
        // Up to 1000 rounds of idle() and a 10 ms sleep. idle() runs callbacks already posted to
        // the main looper, and the sleep gives other threads time to post the answer.
        for (int i = 0; i < 1000 && !calls.order.contains("complete"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test on timeout instead of returning a half-filled Calls.
        assertTrue(calls.order.contains("complete"));
        return calls;
    }

    /** The callbacks of one call, in order. */
    private static class Calls<T> extends Listener<T> {
        /**
         * Stores start, next, error and complete in arrival order, which the tests compare as
         * whole lists.
         */
        final List<String> order = new ArrayList<>();
        T data;
        ClientException error;

        @Override
        public void onStart(Controller controller) {
            order.add("start");
        }

        @Override
        public void onNext(Controller controller, T t) {
            // Keeps only the last onNext value if a call delivers more than once.
            data = t;
            order.add("next");
        }

        @Override
        public void onError(Controller controller, ClientException e) {
            error = e;
            order.add("error");
        }

        @Override
        public void onComplete(Controller controller) {
            order.add("complete");
        }
    }
}
