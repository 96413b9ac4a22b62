package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.online.base.BaseView;

/**
 * Covers both registration and password login. Only the login failure has a callback of its own;
 * the other failures come back as a tip.
 */
public class RegisterContract {

    public interface RegisterView extends BaseView {
        void validCodeSuccess(ValidCodeBean dataBean);
        void loginPassSuccess();
        void registerSuccess();
        void loginPassFail(String msg);
    }

    public interface ViewActions {
        void validCode(String account, String mid);
        void loginPass(String account, String pwd);
        void register(String account, String code, String password);
    }

}
