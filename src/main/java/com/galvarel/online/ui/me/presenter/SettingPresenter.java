/*
 * Backs the settings screen: fetches app version information and official filings information
 * through BizController, and logs out through LoginController. The two fetch methods share a
 * pattern. Each passes its parameter map through RequestParamsUtil.addRentIdIfCustom with 1 before
 * sending, forwards only a non-null result to the view, and reports errors with the exception's
 * message rather than its detail. Neither fetch shows or stops a loading indicator; only logout
 * does.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.OfficialFilingsInfoBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.SettingContract;
import com.galvarel.online.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.ViewActions {

    @Override
    public void getVersionInfo() {
        Map<String, Object> map = new HashMap<>();
        // appType is sent as the integer 1; the same map then goes to RequestParamsUtil, which may
        // change it before the request is made.
        map.put("appType", 1);
        RequestParamsUtil.addRentIdIfCustom(1, map);
        BizController.getInstance().getVersionInfo(map, new Listener<VersionInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onNext(Controller controller, VersionInfoBean versionInfoBean) {
                super.onNext(controller, versionInfoBean);
                // A null result is dropped without any view call, so in that case the view gets
                // neither a success nor an error.
                if(versionInfoBean != null){
                    mView.getVersionInfoSuccess(versionInfoBean);
                }
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // getMessage is used here, while the logout error path below uses getDetail.
                mView.showTip(e.getMessage());
            }
        });
    }

    @Override
    public void getOfficialFilingsInfo() {
        // Starts from an empty map, so any request parameters come only from RequestParamsUtil.
        HashMap<String, Object> map = new HashMap<>();
        RequestParamsUtil.addRentIdIfCustom(1, map);
        BizController.getInstance().getOfficialFilingsInfo(map, new Listener<OfficialFilingsInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onNext(Controller controller, OfficialFilingsInfoBean bean) {
                super.onNext(controller, bean);
                if(bean != null){
                    mView.getOfficialFilingsInfoSuccess(bean);
                }
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getMessage());
            }
        });
    }

    @Override
    public void logout() {
        LoginController.getInstance().loginOut(new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                // Attachment is checked only on start; the result and error callbacks call mView
                // directly. Unlike the logout in the password presenter, an error here only shows
                // a tip, with no dedicated failure callback.
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mView.stopLoading();
                mView.logoutSuccess();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());

            }
        });
    }
}
