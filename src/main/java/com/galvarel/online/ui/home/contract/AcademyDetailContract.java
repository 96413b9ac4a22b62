/*
 * Pairs a request for one product's detail by id with the View callback that receives the
 * resulting ProductBean.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.ProductBean;
import com.galvarel.online.base.BaseView;

public class AcademyDetailContract {

    public interface View extends BaseView {

        void getProductDetailByIdSuccess(ProductBean productBean);

    }

    public interface ViewActions {

        void getProductDetailById(long productId);

    }
}
