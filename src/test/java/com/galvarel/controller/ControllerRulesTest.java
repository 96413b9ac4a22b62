/*
 * Robolectric tests of three shared pieces. The first covers the account that is written after
 * login and read back through AccountManager. The second checks that RxBus delivers an event only
 * to subscribers of its code. The third checks how the Gson setup from GsonUtils reads a nested
 * server answer. Only the account test initializes MMKV. The bus test binds its subscriptions to a
 * bare LifecycleOwner, and the parsing test only reads a string.
 */
package com.galvarel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stored log-in, the event bus and the reading of server answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControllerRulesTest {

    @Test
    public void accountSavedAfterLoginIsGivenBackAndClearingLogsOut() {
        // MMKV has to be initialized with the test application before Account or AccountManager
        // read or write the stored login.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Shaped like a login answer. Its single tenant, with id 5, is what getAccountShowTenantId
        // is expected to return later.
        UserInfoBean answer = GsonUtils.getInstance().parse(UserInfoBean.class, "{\"id\":\"u1\",\"token\":\"t0k\","
                + "\"accountId\":7,\"payUser\":true,\"phone\":\"13812345678\",\"name\":\"张三\","
                + "\"tenantList\":[{\"id\":5,\"name\":\"总校\",\"showState\":true}]}");
        // The second argument is the login name, which the test expects back from getQryParam.
        Account.newAccount().saveAccountAfterLogin(answer, "13812345678");

        AccountManager manager = AccountManager.getInstance();
        Account stored = manager.getLoginAccountForCache(); // read back from the store
        assertTrue(manager.isLogin());
        assertEquals("u1", stored.getUid());
        assertEquals("t0k", stored.getToken());
        assertEquals("张三", stored.getUserName());
        assertEquals("13812345678", stored.getQryParam());
        assertEquals(5, stored.getAccountShowTenantId());
        assertTrue(manager.getAccountIsPayUser());

        // After clearing, getLoginAccount still returns an account object, but its account id is 0
        // instead of the saved 7.
        manager.clearLoginAccount();
        assertFalse(manager.isLogin());
        assertEquals(0, manager.getLoginAccount().getAccountId());
    }

    @Test
    public void eventReachesOnlyTheSubscribersOfItsCode() {
        // A fresh registry that is never moved to another state is enough for RxBus.with to bind
        // subscriptions to.
        LifecycleOwner activity = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        List<Object> logins = new ArrayList<>();
        List<Object> payments = new ArrayList<>();
        RxBus.with(activity).setEvent(Events.LOGININ).onNext(events -> logins.add(events.getContent())).create();
        RxBus.with(activity).setEvent(Events.PAY_SUCCESS).onNext(events -> payments.add(events.getContent())).create();

        // Sent from the test thread with no looper idling. The assertions right after expect
        // delivery to have happened already.
        RxBus.getDefault().send(Events.LOGININ, "account");

        assertEquals(Collections.singletonList("account"), logins);
        // The PAY_SUCCESS subscriber must receive nothing, which shows that the bus filters by
        // event code instead of sending to every subscriber.
        assertTrue(payments.isEmpty());
    }

    @Test
    public void serverAnswerIsReadWithNestedListsAndEmptyNumbers() {
        // Empty strings sit where numbers are expected (state, code, templateType, userCount), and
        // productId comes as a quoted number, so the parsing has to accept both forms.
        String answer = "{\"status\":200,\"code\":\"\",\"msg\":\"ok\",\"data\":{\"state\":\"\",\"hidePrice\":1,"
                + "\"home\":{\"headAdvertisementList\":[{\"id\":3,\"mobileUrl\":\"https://h5/a\",\"templateType\":\"\"}],"
                + "\"hotProductList\":[{\"productId\":\"12\",\"productName\":\"会计\",\"userCount\":\"\"}]}}}";

        BaseBean<IndexBean> bean = GsonUtils.getInstance().getGson()
                .fromJson(answer, new TypeToken<BaseBean<IndexBean>>() {}.getType());

        assertEquals(200, bean.getStatus());
        IndexBean index = bean.getData();
        // The empty state string is read as 0, so this Gson instance turns an empty string into
        // zero for a numeric field instead of failing.
        assertEquals(0, index.getState());
        assertEquals(1, index.getHidePrice());
        IndexBean.HomeBean.HeadAdvertisementListBean ad = index.getHome().getHeadAdvertisementList().get(0);
        assertEquals("https://h5/a", ad.getMobileUrl());
        assertEquals(0, ad.getTemplateType());
        // The quoted "12" is read as the number 12.
        assertEquals(12, index.getHome().getHotProductList().get(0).getProductId());
        assertEquals("会计", index.getHome().getHotProductList().get(0).getProductName());
        assertEquals(0, index.getHome().getHotProductList().get(0).getUserCount());
    }
}
