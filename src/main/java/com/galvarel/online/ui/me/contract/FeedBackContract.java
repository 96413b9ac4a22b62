/*
 * Declares two requests without arguments, one for the feedback catalog types and one for bought
 * product info, each with a success callback taking the matching bean.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.BoughtProductListBean;
import com.galvarel.controller.bean.FeedBackTypeBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class FeedBackContract {

    public interface View extends BaseView {

        void getCatalogSuccess(List<FeedBackTypeBean> feedBackBeans);

        void getProductInfoSuccess(BoughtProductListBean boughtProductListBean);
    }

    public interface ViewActions {

        void getCatalog();

        void getProductInfo();
    }
}
