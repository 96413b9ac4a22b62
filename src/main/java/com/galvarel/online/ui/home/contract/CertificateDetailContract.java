/*
 * Declares three product queries for a certificate detail screen, each with a success and a
 * failure callback on View: a paged query by product and term, a paged query by product alone, and
 * a model list filtered by product, term, category and tenant.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductPageBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class CertificateDetailContract {

    public interface View extends BaseView {

        void getByProductIdAndTermSuccess(ProductPageBean productPageBean);

        void getByProductIdAndTermSuccessFail();

        void getByProductIdSuccess(ProductPageBean productPageBean);

        void getByProductIdFail();

        void getListByProductIdSuccess(List<ModelBean> model);

        void getListByProductIdFail();

    }

    public interface ViewActions {

        void getByProductIdAndTerm(long productId, int term, int pageNo, int pageSize);

        void getByProductId(long productId, int pageNo, int pageSize);

        void getListByProductId(long productId, int term, long categoryId, long tenantId);

    }
}
