/*
 * Matches study-screen requests with their callbacks: paged study traces, paged module traces,
 * product details and advertisements.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.StudyBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class StudyContract {

    public interface View extends BaseView {

        void getStudyTraceListSuccess(StudyBean result);
        void getStudyTraceListFail();

        void getStudyModuleTraceListSuccess(StudyBean result);
        void getStudyModuleTraceListFail();

        void getProductDetailByIdSuccess(ProductBean result);

        void getAdvertisementSuccess(List<IndexBean.HomeBean.HeadAdvertisementListBean> resultList);
        void getAdvertisementFail();
    }

    public interface ViewActions {

        /**
         * Both trace lists are paged by page number and page size.
         */
        void getStudyTraceList(int page, int size);
        void getStudyModuleTraceList(int page, int size);

        void getProductDetailById(long id);

        /**
         * Ads are fetched here by a long id, while the main and splash contracts use an int page.
         */
        void getAdvertisement(long id);
    }
}
