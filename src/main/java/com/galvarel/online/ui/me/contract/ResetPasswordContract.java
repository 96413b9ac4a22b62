/*
 * Declares the password and session requests: changing the password with the old one, resetting it
 * by phone and verification code, sending that code, and logging out. The two reset requests share
 * one pair of callbacks, and each failure callback carries the ClientException.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BaseView;

public class ResetPasswordContract {

    public interface View extends BaseView {

        void resetPasswordSuccess();

        void resetPasswordFail(ClientException e);

        void sendVCodeSuccess(ValidCodeBean validCodeBean);

        void sendVCodeFail(ClientException e);

        void logOutSuccess();

        void logOutFail(ClientException e);
    }

    public interface ViewActions {

        void resetPassword(String oldPwd, String newPwd);

        void resetPasswordByValidCode(String phone, String vaildCode, String newPwd);

        void sendVCode(String phone);

        void logOut();
    }
}
