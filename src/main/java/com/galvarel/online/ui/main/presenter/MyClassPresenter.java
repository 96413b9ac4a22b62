/*
 * Loads the user's class list through the BizController singleton and shows it on mView. A cached
 * list, when the Listener reports one, and the fetched result both go to the same success
 * callback. One request can therefore reach that callback twice.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.MyClassContract;

import java.util.List;

public class MyClassPresenter extends BasePresenter<MyClassContract.MyClassView> implements MyClassContract.ViewActions {

    @Override
    public void getMyClassList() {
        BizController.getInstance().getMyClassListWithMsg(new Listener<List<MyClassBean>>() {

            @Override
            public void onCacheComplete(Controller controller, List<MyClassBean> myClassList) {
                super.onCacheComplete(controller, myClassList);
                mView.getMyClassListSuccess(myClassList);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                mView.getMyClassListFail();
            }

            @Override
            public void onNext(Controller controller, List<MyClassBean> myClassList) {
                super.onNext(controller, myClassList);
                mView.getMyClassListSuccess(myClassList);
            }
        });
    }
}
