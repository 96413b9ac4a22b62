/*
 * Each public method serialises its parameter map with toJsonBody, takes the matching call from
 * getStore() and passes both to the two-argument request. Because that overload has no cache key,
 * onCacheComplete never fires for these calls. The map becomes a JSON string before request runs,
 * so changing the map afterwards does not alter what is sent. The listener's type parameter fixes
 * how the data of a status-200 answer is typed: UserInfoBean for loginPass, loginValid and
 * resetPass, Integer for register, String for resetPwd, ValidCodeBean for validCode and Object for
 * the rest.
 */
package com.galvarel.controller.controller;

import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;

import java.util.HashMap;
import java.util.Map;

/**
 * The log-in calls of the app's server (POST api/{method}); each reports to its Listener as
 * Controller describes.
 */
public class LoginController extends Controller {

    /**
     * The holder class is initialised only on the first call, and the JVM's class initialisation
     * gives every caller that one instance.
     */
    public static LoginController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final LoginController INSTANCE = new LoginController();
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private LoginController() {
    }

    /**
     * Takes no parameters from the caller and sends an empty map as the JSON body.
     */
    public void loginOut(Listener<Object> listener) {
        request(getStore().loginOut(toJsonBody(new HashMap<String, Object>())), listener);
    }

    public void loginPass(Map<String, ?> params, Listener<UserInfoBean> listener) {
        request(getStore().loginPass(toJsonBody(params)), listener);
    }

    public void loginValid(Map<String, ?> params, Listener<UserInfoBean> listener) {
        request(getStore().loginValid(toJsonBody(params)), listener);
    }

    public void register(Map<String, ?> params, Listener<Integer> listener) {
        request(getStore().register(toJsonBody(params)), listener);
    }

    public void resetPass(Map<String, ?> params, Listener<UserInfoBean> listener) {
        request(getStore().resetPass(toJsonBody(params)), listener);
    }

    public void resetPwd(Map<String, ?> params, Listener<String> listener) {
        request(getStore().resetPwd(toJsonBody(params)), listener);
    }

    public void setNewPassword(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().setNewPassword(toJsonBody(params)), listener);
    }

    public void setPwdAndRegister(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().setPwdAndRegister(toJsonBody(params)), listener);
    }

    public void updateMyPhone(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().updateMyPhone(toJsonBody(params)), listener);
    }

    public void updatePasswordByOld(Map<String, ?> params, Listener<Object> listener) {
        request(getStore().updatePasswordByOld(toJsonBody(params)), listener);
    }

    public void validCode(Map<String, ?> params, Listener<ValidCodeBean> listener) {
        request(getStore().validCode(toJsonBody(params)), listener);
    }
}
