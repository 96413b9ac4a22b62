/*
 * Declares the actions for logging in with a code sent to an account and the view callbacks for
 * their success; no failure callback is declared.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.online.base.BaseView;

public class LoginMsgContract {

    public interface LoginMsgView extends BaseView {
        void validCodeSuccess(ValidCodeBean dataBean);
        void loginValidSuccess();
    }

    public interface ViewActions{
        void loginValid(String account, String code);
        void validCode(String account, String mid);
    }
}
