/*
 * Sends a new user name. Success is reported only for a non-null result, and an error shows its
 * detail as a tip. No loading view is shown at any point.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.EditInfoContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc.     编辑个人信息——姓名
 */
public class EditInfoPresenter extends BasePresenter<EditInfoContract.View> implements EditInfoContract.ViewActions {

    @Override
    public void editUserName(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);

        BizController.getInstance().editUserName(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                // Only the parent's onStart runs here, so no loading indicator appears during the
                // request.
                super.onStart(controller);
            }

            @Override
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                // A null result ends silently, with neither a success callback nor a tip.
                if (bean != null) {
                    mView.editUserNameSuccess();
                }
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
            }
        });
    }
}
