/*
 * Declares a paged keyword search of free trial entries, answered by searchListSuccess or
 * searchListFail, together with a live-sign request.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.online.base.BaseView;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;

import java.util.List;

public class FreeTrialContract {

    public interface View extends BaseView {


        void searchListSuccess(List<FreeTrialBean> list);

        void searchListFail();

    }

    public interface ViewActions {

        void searchList(int pageNo, int pageSize, String keyword);

        /**
         * Unlike searchList, this request returns its result through the supplied callback, not
         * through View.
         */
        void getBaijiayunLiveSign(String code, String userId, String realName, String imgAddress, PurchasedClassPresenter.BJYLiveCodeCallBack callBack);
    }
}
