/*
 * Sends the entered account and password to the add-account request, together with the group id
 * and tenant key of the logged-in account. The show tenant id is added only for a custom app with
 * a positive rent id. The view shows loading when the request starts and stops it on both success
 * and error. An error also shows its detail as a tip.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.AddAccountContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc.     添加账号
 */
public class AddAccountPresenter extends BasePresenter<AddAccountContract.View> implements AddAccountContract.ViewActions {

    @Override
    public void addAccount(String studentAccount, String passWord) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentAccount", studentAccount);
        params.put("passWord", passWord);
        // The group id and the id come from the currently logged-in account, not from the user's
        // input.
        params.put("groupId", AccountManager.getInstance().getLoginAccount().getGroupId());
        params.put("id", AccountManager.getInstance().getLoginAccount().getTenantPrimaryKey());
        // 定制接口
        if (AppCommonRes.getInstance().isCustomApp() && AppCommonRes.getInstance().getRentId() > 0) {
            // This is sent only when both conditions hold. With a rent id of 0, the key is absent
            // from the map.
            params.put("showTenantId", AccountManager.getInstance().getLoginAccount().getAccountShowTenantId());
        }

        BizController.getInstance().addAccount(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                // The tip uses the exception's detail text.
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.addAccountSuccess();
            }
        });
    }
}
