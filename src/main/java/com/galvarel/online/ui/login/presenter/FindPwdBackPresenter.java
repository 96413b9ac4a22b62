/*
 * Drives the password-recovery screen. sendCode asks LoginController to send a verification code
 * to the phone, and resetPwd sends the phone, the code and the new password to reset it. Each call
 * builds a fresh request map and passes an anonymous Listener whose callbacks update the view held
 * in mView. The view decides when to call each method.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.FindPwdContract;

import java.util.HashMap;
import java.util.Map;

public class FindPwdBackPresenter extends BasePresenter<FindPwdContract.FindPwdView>
        implements FindPwdContract.ViewActions {

    /**
     * The verification type is fixed to "CZMM" here rather than passed in, so this method only
     * ever requests codes of that one type.
     */
    public void sendCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validType", "CZMM");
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
                // A failure surfaces only as a tip with the exception's detail text, after the
                // loading indicator is hidden.
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ValidCodeBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // The returned ValidCodeBean goes to the view unchanged.
                mView.sendCodeSuccess(bean);
            }
        });
    }

    /**
     * The request keys are phone, validCode and newPass. The result arrives as a String, which
     * onNext does not read.
     */
    public void resetPwd(String phone, String validCode, String newPass) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validCode", validCode);
        map.put("newPass", newPass);
        LoginController.getInstance().resetPwd(map, new Listener<String>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                // Unlike sendCode, a failure goes to resetPwdFail, so the view can react to a
                // failed reset specifically instead of just showing a tip.
                mView.resetPwdFail(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, String bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.resetPwdSuccess();
            }
        });
    }
}
