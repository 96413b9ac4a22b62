/*
 * Backs the account-switching screen with three independent requests: list the accounts linked to
 * the logged-in account, switch to one of them, and unbind one. Listing drives the page's loading
 * tip view through its start, fail and success states. Switching and unbinding use the loading
 * dialog and stop it on both outcomes. Every error shows the exception detail as a tip. Results go
 * straight to the view, and the presenter keeps no state between calls.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ChangeAccountBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.ChangeAccountContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc.     切换账号
 */
public class ChangeAccountPresenter extends BasePresenter<ChangeAccountContract.View> implements ChangeAccountContract.ViewActions {

    @Override
    public void getAccountList() {
        Map<String, Object> params = new HashMap<>();
        // The list is looked up by the logged-in account's group id and student account.
        params.put("groupId", AccountManager.getInstance().getLoginAccount().getGroupId());
        params.put("studentAccount", AccountManager.getInstance().getLoginAccount().getStudentAccount());
        // 定制接口
        if (AppCommonRes.getInstance().isCustomApp() && AppCommonRes.getInstance().getRentId() > 0) {
            // This uses the same custom-app condition as adding an account: the key is added only
            // when the rent id is positive.
            params.put("showTenantId", AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
        }

        BizController.getInstance().getAccountList(params, new Listener<List<ChangeAccountBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoadingTipView();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // On failure the tip view switches to its fail state and the detail is also shown
                // as a tip.
                mView.showLoadingTipViewFail();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<ChangeAccountBean> bean) {
                super.onNext(controller, bean);
                mView.showLoadingTipViewSuccess();
                // The list is passed on exactly as received, with no filtering or sorting.
                mView.getAccountListSuccess(bean);
            }
        });
    }

    @Override
    public void changeAccount(String studentAccount, String groupId) {
        Map<String, Object> params = new HashMap<>();
        // The target account and group come from the chosen entry, not from the logged-in account.
        params.put("studentAccount", studentAccount);
        params.put("groupId", groupId);

        BizController.getInstance().changeAccount(params, new Listener<UserInfoBean>() {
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
                // The returned user info is handed to the view. This presenter does not store it.
                mView.changeAccountSuccess(bean);
            }
        });
    }

    @Override
    public void unbindAccount(Long id) {
        Map<String, Object> params = new HashMap<>();
        // The id is the boxed Long as given. A HashMap accepts a null value here.
        params.put("id", id);

        BizController.getInstance().unbindAccount(params, new Listener<Object>() {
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
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // No result data is read. Any successful response counts as unbound.
                mView.unbindAccountSuccess();
            }
        });
    }

}
