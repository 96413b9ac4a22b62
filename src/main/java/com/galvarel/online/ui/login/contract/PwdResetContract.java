/*
 * Declares the actions for requesting a code and resetting a password with it, and their two
 * success callbacks; neither has a failure callback.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.online.base.BaseView;

public class PwdResetContract {

    public interface PwdResetView extends BaseView {
        void validCodeSuccess(ValidCodeBean bean);
        void resetPassSuccess();
    }

    public interface ViewActions{
        void validCode(String account, String mid);
        void resetPass(String phone, String code, String newpwd);
    }
}
