/*
 * Declares one paged product query filtered by tenant, academic, professional and product type
 * ids. The View answers it with a list of LiveBean entries through getProductPageSuccess, or
 * through getProductPageFail.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.LiveBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class SpecialyListContract {

    public interface View extends BaseView {

        void getProductPageSuccess(List<LiveBean> productPageBean);

        void getProductPageFail();

    }

    public interface ViewActions {

        void getProductPage(long tenantId, long academicId, long professionalId, long productTypeId, int pageNum, int pageSize);


    }
}
