/*
 * Declares the view callbacks and the user actions for recovering a password; only the reset has a
 * failure callback, and it carries a message.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.online.base.BaseView;

public class FindPwdContract {

    public interface FindPwdView extends BaseView {
        void sendCodeSuccess(ValidCodeBean dataBean);

        void resetPwdSuccess();

        void resetPwdFail(String msg);
    }

    public interface ViewActions {
        void sendCode(String account);

        void resetPwd(String account, String code, String newPwd);
    }
}
