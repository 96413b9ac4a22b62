/*
 * Resets a forgotten password. validCode requests a code for the phone, and resetPass sends the
 * phone, new password and code to LoginController.resetPass. Both requests show the loading
 * indicator while running, hide it on either outcome, and report errors as a tip with the server's
 * detail text. A successful reset only tells the view; the returned UserInfoBean is not turned
 * into a login account.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.PwdResetContract;

import java.util.HashMap;
import java.util.Map;

public class PwdResetPresenter extends BasePresenter<PwdResetContract.PwdResetView>
        implements PwdResetContract.ViewActions {
    @Override
    public void resetPass(String phone, String newPass, String validCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("newPass", newPass);
        map.put("validCode", validCode);
        // Calls resetPass rather than the resetPwd used by FindPwdBackPresenter, and expects a
        // UserInfoBean back.
        LoginController.getInstance().resetPass(map, new Listener<UserInfoBean>() {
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
                mView.stopLoading();
                // No account is stored and no event is sent, so nothing here logs the user in.
                mView.resetPassSuccess();
            }
        });
    }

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
                mView.validCodeSuccess(bean);
            }
        });
    }
}
