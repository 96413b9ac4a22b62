/*
 * Handles registration by verification code. validCode asks LoginController to send a code of the
 * requested type, and register submits the phone, password and code. Each request shows the
 * loading indicator when it starts and hides it on success or failure. It then either shows the
 * server's error detail as a tip or tells the view the step succeeded. Registration success only
 * notifies the view; no account is created or stored here.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.RegisterContract;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView>
        implements RegisterContract.ViewActions {
    @Override
    public void register(String phone, String passwd, String validCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("passwd", passwd);
        map.put("validCode", validCode);
        LoginController.getInstance().register(map, new Listener<Integer>() {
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
            public void onNext(Controller controller, Integer result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.registerSuccess();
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
                // The bean is handed on unchanged for the view to use.
                mView.validCodeSuccess(bean);
            }
        });
    }

    @Override
    public void loginPass(String phone, String passwd) {

    }
}
