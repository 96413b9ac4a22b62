/*
 * Declares both halves of a view-presenter pairing for confirming an order. ViewActions lists the
 * requests the presenter issues: exam dates, coupons, provinces, cities, order submission,
 * real-name authentication, contract signing, personal info and contract status. View has one
 * success callback per request. Loading and error display come from BaseView, so failures have no
 * per-request callback here.
 */
package com.galvarel.online.ui.order.contract;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ContractStatusBean;
import com.galvarel.controller.bean.CouponBean;
import com.galvarel.controller.bean.ExamDateBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.SignContractBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class ConfirmOrderContract {
    public interface View extends BaseView{
        void getExamdateListSuccess(List<ExamDateBean> list);
        void getCouponListSuccess(List<CouponBean> list);
        void getProvinceListSuccess(List<ProvinceBean> list);
        void getCityListSuccess(List<CityBean> list);
        void submitOrderSuccess(SubmitBean bean);
        void authRealNameSuccess(String result);
        void signContractSuccess(SignContractBean bean);
        void getCurrentPersonInfoSuccess(PersonInfoBean personInfo);
        void getContractStatusSuccess(ContractStatusBean bean);
    }

    public interface ViewActions{
        void getExamdateList(long productId);
        void getCouponList(long productId);
        void getProvinceList();
        void getCityList(String provinceId);
        /**
         * Two submitOrder overloads exist: the long form sends id plus address, the String form
         * sends id alone, and both answer through submitOrderSuccess.
         */
        void submitOrder(long id, String address);
        void submitOrder(String id);
        void authRealName();
        void signContract(long id, long productId, long examPeriodId, String areaName, List<String> couponList, String receiveId);
        void getCurrentPersonInfo();
        void getContractStatus(long id);
    }
}
