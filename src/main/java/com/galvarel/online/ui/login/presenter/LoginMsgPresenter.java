/*
 * Handles login by SMS verification code. validCode asks the server to send a code of the given
 * type, and loginValid exchanges the phone and code for the user's profile. On success the
 * returned UserInfoBean is copied into a new Account, which becomes the logged-in account. The
 * phone is then remembered as the last login name before the view is told. Both methods use the
 * same LoginController singleton and report back only through mView callbacks.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.LoginMsgContract;

import java.util.HashMap;
import java.util.Map;

public class LoginMsgPresenter extends BasePresenter<LoginMsgContract.LoginMsgView>
        implements LoginMsgContract.ViewActions {
    @Override
    public void loginValid(String phone, String validCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validCode", validCode);
        // No loading indicator is shown for this request; onStart and onComplete only defer to the
        // base listener.
        LoginController.getInstance().loginValid(map, new Listener<UserInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
            }

            @Override
            public void onComplete(Controller controller) {
                super.onComplete(controller);
            }

            @Override
            public void onNext(Controller controller, UserInfoBean bean) {
                super.onNext(controller, bean);
                // Copies uid, account id, pay flag, token, name (as nickname) and phone into the
                // Account. Card number and avatar are not copied on this path.
                Account account = Account.newAccount();
                account.setUid(bean.getId());
                account.setAccountId(bean.getAccountId());
                account.setPayUser(bean.isPayUser());
                account.setToken(bean.getToken());
                account.setNickName(bean.getName());
                account.setTeleno(bean.getPhone());
                // This runs after every setter, so whatever it records sees the fully filled
                // account.
                account.updateToLoginAccount();
                // Only the phone is saved as the last login name. There is no password on this
                // path, and no LOGININ event is sent, unlike the password login presenters.
                AccountManager.getInstance().saveLastLoginAccountUserName(bean.getPhone());
                mView.loginValidSuccess();
            }
        });
    }

    /**
     * validType is passed through from the caller, so the same method serves whatever code type
     * the view asks for.
     */
    @Override
    public void validCode(String phone, String validType) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validType", validType);
        LoginController.getInstance().validCode(map, new Listener<ValidCodeBean>() {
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
            public void onNext(Controller controller, ValidCodeBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // The ValidCodeBean is handed to the view unchanged; how it is used is left to the
                // view.
                mView.validCodeSuccess(bean);
            }
        });
    }
}
