/*
 * Declares a password login action and its single success callback; failures have no callback
 * here.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.online.base.BaseView;

public class LoginPwdContract {
    public interface LoginPwdView extends BaseView {
        void loginPassSuccess();
    }

    public interface ViewActions {
        void loginPass(String account, String pwd);
    }
}
