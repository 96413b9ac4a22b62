/*
 * Implements the order-confirmation requests by putting each call's arguments into a parameter map
 * and passing it, with an anonymous Listener, to the BizController singleton. Listener callbacks
 * are routed back to the attached view. In every method except getCurrentPersonInfo, onStart shows
 * the loading state, onError clears it and shows the exception's detail text, and onNext clears it
 * and hands the result to the matching success method. The only shared state is mView from
 * BasePresenter, which each callback dereferences, so a view must be attached before any request
 * is made.
 */
package com.galvarel.online.ui.order.presenter;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ContractStatusBean;
import com.galvarel.controller.bean.CouponBean;
import com.galvarel.controller.bean.ExamDateBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.SignContractBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.order.contract.ConfirmOrderContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.View> implements ConfirmOrderContract.ViewActions {
    /**
     * Requests exam dates for productId, sent under the key productId; unlike most methods here,
     * the loading state is shown before the base onStart runs.
     */
    @Override
    public void getExamdateList(long productId) {

        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        BizController.getInstance().getExamdateList(map, new Listener<List<ExamDateBean>>() {

            @Override
            public void onStart(Controller controller) {
                mView.showLoading();
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<ExamDateBean> examDateList) {
                super.onNext(controller, examDateList);
                // The list reaches the view before stopLoading, so the view handles it while the
                // loading state is still shown.
                mView.getExamdateListSuccess(examDateList);
                mView.stopLoading();
            }
        });
    }

    /**
     * Same flow as getExamdateList, but fetches coupons for the product and returns them through
     * getCouponListSuccess.
     */
    @Override
    public void getCouponList(long productId) {

        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        BizController.getInstance().getCouponList(map, new Listener<List<CouponBean>>() {

            @Override
            public void onStart(Controller controller) {
                mView.showLoading();
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<CouponBean> couponBeanList) {
                super.onNext(controller, couponBeanList);
                mView.getCouponListSuccess(couponBeanList);
                mView.stopLoading();
            }
        });
    }

    /**
     * Takes no arguments, so it uses the BizController variant that accepts only a listener and no
     * parameter map.
     */
    @Override
    public void getProvinceList() {
        BizController.getInstance().getProvinceList(new Listener<List<ProvinceBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Prints the stack trace to standard error as well as showing the detail text to
                // the user.
                e.printStackTrace();

                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<ProvinceBean> result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.getProvinceListSuccess(result);
                // Logs the number of provinces at warning level under the tag DDD, after the view
                // has already received the list.
                LogUtils.w("DDD", "result:"+result.size());
            }
        });
    }

    /**
     * Fetches cities for one province; the String provinceId is passed unchanged under the key
     * provinceId.
     */
    @Override
    public void getCityList(String provinceId) {

        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", provinceId);
        BizController.getInstance().getCityList(params, new Listener<List<CityBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<CityBean> result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.getCityListSuccess(result);
            }
        });
    }

    /**
     * Submits an order by numeric id together with an address string, stored under the keys id and
     * address.
     */
    @Override
    public void submitOrder(long id, String address) {

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("address", address);
        BizController.getInstance().submitOrder(params, new Listener<SubmitBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, SubmitBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.submitOrderSuccess(bean);
            }
        });
    }

    /**
     * Overload that submits a String id with no address; it uses the same BizController call and
     * the same submitOrderSuccess callback, so the view cannot tell which form produced the
     * result.
     */
    @Override
    public void submitOrder(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        BizController.getInstance().submitOrder(params, new Listener<SubmitBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, SubmitBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.submitOrderSuccess(bean);
            }
        });
    }

    @Override
    public void authRealName() {
        // Sends an empty parameter map, so the request carries no fields from this side, and the
        // response arrives as a plain String.
        HashMap<String, Object> params = new HashMap<>();
        BizController.getInstance().authRealName(params, new Listener<String>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, String result) {
                super.onNext(controller, result);
                mView.stopLoading();
                mView.authRealNameSuccess(result);
            }
        });
    }

    @Override
    public void signContract(long id, long productId, long examPeriodId, String areaName, List<String> couponList, String receiveId) {
        Map<String, Object> params = new HashMap<>();
        // A positive id is sent alone and every other argument is ignored; zero or negative sends
        // product, exam period, area name, coupon list and receive id instead. For example, id 0
        // with productId 12 yields five keys and no id key, while id 7 yields the single key id.
        if (id > 0) {
            params.put("id", id);
        } else {
            params.put("productId", productId);
            params.put("examPeriodId", examPeriodId);
            params.put("areaName", areaName);
            // A null couponList or areaName is stored as a null value, since HashMap accepts
            // nulls, and nothing here checks them.
            params.put("couponList", couponList);
            params.put("receiveId", receiveId);
        }

        BizController.getInstance().signContract(params, new Listener<SignContractBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, SignContractBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.signContractSuccess(bean);
            }
        });
    }

    @Override
    public void getCurrentPersonInfo() {
        // Uses the loading-tip-view methods instead of showLoading and stopLoading, so progress
        // and failure appear as that view's own states.
        BizController.getInstance().getCurrentPersonInfo(new Listener<PersonInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoadingTipView();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // On failure the detail text is shown first, then the tip view is switched to its
                // failure state.
                mView.showTip(e.getDetail());
                mView.showLoadingTipViewFail();
            }

            @Override
            public void onNext(Controller controller, PersonInfoBean bean) {
                super.onNext(controller, bean);
                // The logged-in account, when one exists, is updated from the fetched info before
                // the view is notified, so code reading the account inside
                // getCurrentPersonInfoSuccess sees the new values. With no login the update is
                // skipped and the view still gets the bean.
                Account account = AccountManager.getInstance().getLoginAccount();
                if (account != null) {
                    account.updateAccountByPersonInfo(bean);
                }
                mView.showLoadingTipViewSuccess();
                mView.getCurrentPersonInfoSuccess(bean);
            }
        });
    }

    /**
     * Looks up the status of a contract by its numeric id, sent under the key id.
     */
    @Override
    public void getContractStatus(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        BizController.getInstance().getContractStatus(params, new Listener<ContractStatusBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ContractStatusBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.getContractStatusSuccess(bean);
            }
        });
    }

}
