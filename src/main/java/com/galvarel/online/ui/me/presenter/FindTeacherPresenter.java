/*
 * Looks up the teacher for the logged-in account. findTeacher sends the account id through
 * BizController and moves a loading tip view through its start, fail and success states before
 * passing the result on.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.FindTeacherContract;

import java.util.HashMap;
import java.util.Map;

public class FindTeacherPresenter extends BasePresenter<FindTeacherContract.View> implements FindTeacherContract.ViewActions {

    @Override
    public void findTeacher() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the feedback submission, this reads the login account without checking isLogin
        // first, so it relies on being called only while someone is logged in.
        map.put("accountId", AccountManager.getInstance().getLoginAccount().getAccountId());

        BizController.getInstance().findTeacher(map, new Listener<FindTeacherBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoadingTipView();
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.showLoadingTipViewFail();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, FindTeacherBean findTeacherBean) {
                super.onNext(controller, findTeacherBean);

                // The tip view is moved to its success state before the data is delivered to the
                // view.
                mView.showLoadingTipViewSuccess();
                mView.findTeacherSuccess(findTeacherBean);
            }
        });
    }
}
