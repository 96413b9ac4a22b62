/*
 * Logs in with phone and password through LoginController and, on success, turns the returned user
 * profile into the logged-in Account. It then saves the phone and password as the last login
 * credentials and tells the view. Finally it broadcasts Events.LOGININ with the account on the
 * default RxBus, so other subscribers learn of the login. Errors only stop the loading indicator
 * and show the server's detail text.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.LoginPwdContract;

import java.util.HashMap;
import java.util.Map;

public class LoginPwdPresenter extends BasePresenter<LoginPwdContract.LoginPwdView>
        implements LoginPwdContract.ViewActions {
    @Override
    public void loginPass(String phone, String passwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("passwd", passwd);

        // The passwd parameter is captured by the anonymous listener so it can be saved once the
        // login succeeds.
        LoginController.getInstance().loginPass(map, new Listener<UserInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, UserInfoBean bean) {
                super.onNext(controller, bean);
                // Loading stops first so the view is idle before it reacts to success.
                mView.stopLoading();

                Account account = Account.newAccount();
                account.setUid(bean.getId());
                account.setAccountId(bean.getAccountId());
                account.setCardNo(bean.getCardNo());
                account.setPayUser(bean.isPayUser());
                account.setToken(bean.getToken());
                // The profile name goes into the nickname field here, whereas NewLoginPresenter
                // maps the name and the nickname to separate fields.
                account.setNickName(bean.getName());
                account.setTeleno(bean.getPhone());
                account.updateToLoginAccount();
                AccountManager.getInstance().saveLastLoginAccountUserName(bean.getPhone());
                // The password is saved only in onNext, so a failed attempt never reaches this
                // save.
                AccountManager.getInstance().saveLastLoginAccountPwd(passwd);
                mView.loginPassSuccess();
                // The event goes out after the view callback and carries the same Account instance
                // that was just made the login account.
                RxBus.getDefault().send(Events.LOGININ, account);
            }
        });
    }
}
