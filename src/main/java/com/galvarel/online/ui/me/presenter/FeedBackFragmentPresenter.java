/*
 * Submits one feedback entry. postFeedBack puts the form fields into a request map and, for a
 * logged-in user, adds that account's identity. It sends the map through BizController and reports
 * back to the view as loading, a tip or success. After a successful post it also hands the
 * submitted values to FeedbackHelper.
 */
package com.galvarel.online.ui.me.presenter;

import android.text.TextUtils;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.FeedBackFragmentContract;
import com.galvarel.online.ui.me.helper.FeedbackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackFragmentPresenter extends BasePresenter<FeedBackFragmentContract.View> implements FeedBackFragmentContract.ViewActions {

    @Override
    public void postFeedBack(String catalogId, String childCatalogId, String studentPhone, String productCode, String createUserType, String content, List<String> fileIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("catalogId", catalogId);
        map.put("childCatalogId", childCatalogId);
        map.put("studentPhone", studentPhone);

        // Account fields are added only for a logged-in user, so a guest request carries no
        // studentId, accountId or studentName keys at all.
        if (AccountManager.getInstance().isLogin()) {
            map.put("studentId", AccountManager.getInstance().getLoginAccount().getUid());
            map.put("accountId", AccountManager.getInstance().getLoginAccount().getAccountId());
            map.put("studentName", AccountManager.getInstance().getLoginAccount().getUserName());

            // An empty phone is replaced by the account's phone, and put overwrites the entry made
            // above. With studentPhone "" and a logged-in account, the request carries the account
            // phone instead of "".
            if (TextUtils.isEmpty(studentPhone)) {
                map.put("studentPhone", AccountManager.getInstance().getLoginAccount().getTeleno());
            }
        }

        map.put("productCode", productCode);
        map.put("createUserType", createUserType);
        map.put("content", content);
        map.put("fileIds", fileIds);

        BizController.getInstance().postFeedBack(map, new Listener<Object>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.stopLoading();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object object) {
                super.onNext(controller, object);
                mView.stopLoading();
                mView.postFeedBackSuccess();

                // This receives the studentPhone parameter, not the map value, so in the
                // substituted case above it still gets "".
                FeedbackHelper.feedbackSuccess(catalogId, studentPhone, productCode, createUserType, content);
            }
        });
    }
}
