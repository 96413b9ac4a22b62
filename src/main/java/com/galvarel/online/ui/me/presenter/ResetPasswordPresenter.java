/*
 * Handles password and session actions by calling the LoginController singleton: changing the
 * password with the old one, resetting it with a verification code, requesting that code, and
 * logging out. Each method builds its parameter map, if it needs one, and maps the Listener
 * callbacks onto mView. It shows loading on start and stops it on both outcomes. Both password
 * paths report through the same resetPasswordSuccess and resetPasswordFail view calls, so the view
 * cannot tell them apart by callback.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.ResetPasswordContract;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.View> implements ResetPasswordContract.ViewActions {

    @Override
    public void resetPassword(String oldPwd, String newPwd) {

        Map<String, Object> params = new HashMap<>();
        // The old and new passwords go under "oldPass" and "newPass"; no comparison or format
        // check is done before sending.
        params.put("oldPass", oldPwd);
        params.put("newPass", newPwd);

        LoginController.getInstance().updatePasswordByOld(params, new Listener<Object>() {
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
                // Errors both show the detail text and pass the exception itself to the view, so
                // the view can act on the specific failure.
                mView.resetPasswordFail(e);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mView.stopLoading();
                mView.resetPasswordSuccess();
            }
        });
    }

    @Override
    public void resetPasswordByValidCode(String phone, String vaildCode, String newPwd) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The vaildCode argument is sent under the key "validCode", alongside "phone" and
        // "newPass".
        params.put("validCode", vaildCode);
        params.put("newPass", newPwd);

        LoginController.getInstance().resetPwd(params, new Listener<String>() {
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
                mView.resetPasswordFail(e);
            }

            @Override
            public void onNext(Controller controller, String result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.resetPasswordSuccess();
            }
        });
    }

    @Override
    public void sendVCode(String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // validType is a fixed constant for this request; the phone number is the only value the
        // caller supplies.
        params.put("validType", "CZMM");

        LoginController.getInstance().validCode(params, new Listener<ValidCodeBean>() {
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
                mView.sendVCodeFail(e);
            }

            @Override
            public void onNext(Controller controller, ValidCodeBean validCodeBean) {
                super.onNext(controller, validCodeBean);
                mView.stopLoading();
                // The ValidCodeBean is passed to the view unchanged.
                mView.sendVCodeSuccess(validCodeBean);
            }
        });
    }

    @Override
    public void logOut() {

        LoginController.getInstance().loginOut(new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                // Only the start callback checks isViewAttached before touching mView; onNext and
                // onError call the view without that check.
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(Controller controller, Object result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.logOutSuccess();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                // On failure, logOutFail receives the exception before the tip is shown, the
                // reverse of the tip-then-fail order in the other methods.
                mView.logOutFail(e);
                mView.showTip(e.getDetail());
            }
        });
    }

}
