/*
 * Declares requests for two levels of product parameters, a product list and a recommended product
 * list. Each request is answered by the View method of the same name with "Success" appended, and
 * no failure callbacks are declared.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.HomeProductBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class ProductContract {

    public interface View extends BaseView {

        void getFirstParamSuccess(List<ProductParamBean> list);

        void getSecondParamSuccess(List<ProductParamBean> list);

        void getProductListSuccess(List<HomeProductBean> list);

        void getRecommendProductListSuccess(List<MyClassBean> list);



    }

    public interface ViewActions {

        void getFirstParam(long rentId, String type);

        void getSecondParam(long rentId, String type, long pid);

        //isChoosen=true查询推荐，要传店铺orgId
        void getProductList(long rentId, String isChoosen, long orgId, long rentId2);

        /**
         * Takes only the flag, unlike getProductList, which also needs tenant and org ids.
         */
        void getRecommendProductList(String isChoosen);

    }
}
