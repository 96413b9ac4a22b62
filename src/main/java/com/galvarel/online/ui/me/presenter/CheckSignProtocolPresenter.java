/*
 * Fetches the protocols for one account id and passes them to the view. The view type is the
 * concrete activity rather than a contract interface. On error, loading is stopped, the detail is
 * shown as a tip, and the same success callback receives an empty list. This way the screen always
 * gets a list to display.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.SignProtocolBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.CheckSignProtocolContract;
import com.galvarel.online.ui.me.view.CheckSignProtocolActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc.     签署协议
 */
public class CheckSignProtocolPresenter extends BasePresenter<CheckSignProtocolActivity> implements CheckSignProtocolContract.Presenter {

    @Override
    public void getSignProtocolList(long id) {
        Map<String, Object> params = new HashMap<>();
        // The caller's id is sent under the key accountId.
        params.put("accountId", id);

        BizController.getInstance().getSignProtocolList(params, new Listener<List<SignProtocolBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onNext(Controller controller, List<SignProtocolBean> bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // Loading is stopped before the list is handed over, and the same order is kept on
                // the error path.
                mView.getSignProtocolListSuccess(bean);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                // A failure shows its tip over an empty list.
                mView.showTip(e.getDetail());
                mView.getSignProtocolListSuccess(new ArrayList<SignProtocolBean>());
            }
        });
    }
}
