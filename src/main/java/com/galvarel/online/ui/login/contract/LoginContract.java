/*
 * Defines the contract between a login screen and its presenter: ViewActions lists the requests a
 * view can issue, and LoginPwdView lists the result callbacks the presenter calls on the view,
 * mostly as success and fail pairs for each request.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BaseView;

public class LoginContract {
    public interface ViewActions {

        void loginPass(String account, String pwd);

        void loginCode(String account, String code);

        void resetPwd(String username, String code, String password);

        void setPwdAndRegister(String phone, String password);

        void validCode(String phone, String validCodeType);

        void editPersonInfo(String userName, String cardNo);

        void updateMyPhone(String userName, int accountId, String phone, String code, String cardNo);
    }

    /**
     * Every request has a success callback, and all but loginCode and validCode also have a fail
     * one; loginCodeSuccess comes in two overloads, one with a UserInfoBean and one without.
     */
    public interface LoginPwdView extends BaseView {
        void loginPassSuccess();

        void loginPassFail(String detail);

        void loginCodeSuccess(UserInfoBean info);

        void loginCodeSuccess();

        void resetPwdSuccess();

        void resetPwdFail(ClientException e);

        void setPwdAndRegisterSuccess();

        void setPwdAndRegisterFail(ClientException e);

        void validCodeSuccess(ValidCodeBean data);

        void editPersonInfoSuccess();

        void editPersonInfoFail(ClientException e);

        void updateMyPhoneSuccess();

        void updateMyPhoneFail(ClientException e);
    }
}
