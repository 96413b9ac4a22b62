/*
 * Requests cancellation of the current account, sending an empty parameter map. Loading starts in
 * onStart and is stopped only in onComplete, not in onNext or onError. Success reaches the view
 * only when the result is non-null, and an error shows the exception message as a tip.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.CancellationAccountContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc.     注销账号
 */
public class CancellationAccountPresenter extends BasePresenter<CancellationAccountContract.View> implements CancellationAccountContract.ViewActions {

    @Override
    public void cancellationAccount() {
        Map<String, Object> params = new HashMap<>();
        BizController.getInstance().logOffPerson(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                // The loading view is shown before the parent's onStart runs.
                mView.showLoading();
                super.onStart(controller);
            }

            @Override
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                // A null result produces no success callback. Loading is still cleared in
                // onComplete.
                if (bean != null) {
                    mView.cancellationAccountSuccess();
                }
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // This tip uses getMessage, while the other presenters here show getDetail.
                mView.showTip(e.getMessage());
            }

            @Override
            public void onComplete(Controller controller) {
                super.onComplete(controller);
                // This is the only place loading is stopped, so it stays visible until the
                // controller calls onComplete.
                mView.stopLoading();
            }
        });
    }
}
