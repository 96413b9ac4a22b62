/*
 * Saves the user's real name and ID card number on the server, then copies the result into the
 * locally stored login account. The account always gets the new name and card number. It is marked
 * as a paying user, with the returned account id, only when the server reports a positive account
 * id, and in that case a login event is also broadcast with the account.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.SettingCardInfoContract;

import java.util.HashMap;
import java.util.Map;

public class SettingCardInfoPresenter extends BasePresenter<SettingCardInfoContract.View> implements SettingCardInfoContract.ViewActions {

    @Override
    public void editPerson(String userName, String cardNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", userName);
        map.put("cardNo", cardNo);
        BizController.getInstance().editPerson(map, new Listener<EditPersionBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                // Errors only stop loading and show the detail text; the view has no fail callback
                // to receive them.
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, EditPersionBean editPersionBean) {
                super.onNext(controller, editPersionBean);
                mView.stopLoading();
                // The name and card number are written to the stored account before the response
                // is inspected, so they are kept even when no account id comes back.
                AccountManager.getInstance().getLoginAccount()
                        .setUserName(userName)
                        .setCardNo(cardNo)
                        .save();
                // For example, an accountId of 1024 takes this branch, while a null bean or an id
                // of 0 or below only shows the saved-but-no-orders toast.
                if (editPersionBean != null && editPersionBean.getAccountId() > 0) {
                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "通过认证，已关联课程订单");
                    AccountManager.getInstance().getLoginAccount()
                            .setPayUser(true)
                            .setAccountId(editPersionBean.getAccountId())
                            .save();
                    RxBus.getDefault().send(Events.LOGININ, AccountManager.getInstance().getLoginAccount());
                } else {
                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "保存成功，还没有课程订单哦");
                }
                // This runs after either branch and before the view is told of success.
                AccountManager.getInstance().getLoginAccount().updateToLoginAccount();
                mView.editPersonSuccess(editPersionBean);
            }
        });
    }
}
