/*
 * Drives the main screen's server calls and hands each outcome to mView through the matching
 * MainContract.View success or fail callback. Each method builds a parameter map, often filled
 * from the logged-in account held by AccountManager, and passes it with an anonymous Listener to
 * the BizController singleton. Some calls write results into shared state before the view hears of
 * them: the login Account is updated with person info, config values are saved through
 * ConfigUtils, and the tracked use time is reset after upload. Only getTenantInfo keeps a handle,
 * a Disposable stored in mDisposables, which onDetachView disposes.
 */
package com.galvarel.online.ui.main.presenter;

import android.text.TextUtils;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.OrderAgreementTitleBean;
import com.galvarel.controller.bean.OrderBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.TenantWechatBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.MainContract;
import com.galvarel.online.utils.ConfigUtils;
import com.galvarel.online.utils.RequestParamsUtil;
import com.galvarel.online.utils.UseTimeUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.ViewActions {
    /**
     * Holds the Disposables returned by getTenantInfo; entries build up across calls until
     * onDetachView disposes the live ones and empties the list.
     */
    private List<Disposable> mDisposables = new ArrayList<>();

    @Override
    public void updateTokenInfo() {
        Map<String, Object> params = new HashMap<>();
        // On success the returned person info is merged into the logged-in account if one exists,
        // and the view is notified whether or not an account was present. Errors go only to the
        // base Listener, so the view gets no failure callback here.
        BizController.getInstance().updateTokenInfo(new Listener<PersonInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
            }

            @Override
            public void onNext(Controller controller, PersonInfoBean personInfoBean) {
                super.onNext(controller, personInfoBean);
                Account account = AccountManager.getInstance().getLoginAccount();
                if (account != null) {
                    account.updateAccountByPersonInfo(personInfoBean);
                }
                mView.updateTokenInfoSuccess();
            }
        });
    }

    @Override
    public void getConfigValue() {
        Map<String, Object> params = new HashMap<>();
        BizController.getInstance().getConfigValue(params, new Listener<ValueBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.getConfigValueFail();
            }

            @Override
            public void onNext(Controller controller, ValueBean valueBean) {
                super.onNext(controller, valueBean);
                // Config is saved before the view is notified, so the view's success handler can
                // already read the new values through ConfigUtils.
                ConfigUtils.saveConfig(valueBean);
                mView.getConfigValueSuccess(valueBean);
            }
        });
    }

    @Override
    public void refeshCurrentPersonInfo() {
        Map<String, Object> params = new HashMap<>();
        // Without a logged-in account the request is sent with an empty map.
        if (AccountManager.getInstance().getLoginAccount() != null) {
            List<TenantListBean> tenantListBeans = AccountManager.getInstance().getLoginAccount().getTenantList();
            if (tenantListBeans != null && tenantListBeans.size() > 0) {
                // Only the first tenant with its show state set supplies id, which is its person
                // id, and rentId; the break keeps later flagged tenants from overwriting them. If
                // no tenant is flagged, neither key is sent.
                for (TenantListBean tenantListBean : tenantListBeans) {
                    if (tenantListBean.isShowState()) {
                        params.put("id", tenantListBean.getPersonId());
                        params.put("rentId", tenantListBean.getId());
                        break;
                    }
                }
            }
            // qryParam is added whenever an account exists, even when the tenant list is null or
            // empty.
            params.put("qryParam", AccountManager.getInstance().getLoginAccount().getQryParam());
        }
        BizController.getInstance().getCurrentPersonInfo(params, new Listener<PersonInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
            }

            @Override
            public void onNext(Controller controller, PersonInfoBean personInfoBean) {
                super.onNext(controller, personInfoBean);
                Account account = AccountManager.getInstance().getLoginAccount();
                if (account != null) {
                    account.updateAccountByPersonInfo(personInfoBean);
                }
                mView.refeshCurrentPersonInfoSuccess();
            }
        });
    }

    @Override
    public void getConfrimOrderList() {
        Map<String, Object> params = new HashMap<>();
        // Requests the order page list filtered by type 5; the result goes to the view's
        // confirm-order callbacks, and errors call the fail callback.
        params.put("type", 5);
        BizController.getInstance().getOrderPageList(params, new Listener<List<OrderBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.getConfirmOrderListFail();
            }

            @Override
            public void onNext(Controller controller, List<OrderBean> orderBeanList) {
                super.onNext(controller, orderBeanList);
                mView.getConfrimOrderListSuccess(orderBeanList);
            }
        });
    }

    @Override
    public void getUnReadInfo() {
        Map<String, Object> params = new HashMap<>();
        // Errors go only to the base Listener, so the view is called back on success alone.
        BizController.getInstance().getUnReadInfo(params, new Listener<UnReadCountBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
            }

            @Override
            public void onNext(Controller controller, UnReadCountBean unReadCountBean) {
                super.onNext(controller, unReadCountBean);
                mView.getUnReadInfoSuccess(unReadCountBean);
            }
        });
    }

    @Override
    public void getUnReadMsgCount() {
        Map<String, Object> params = new HashMap<>();
        // As with getUnReadInfo, a failure produces no view callback; only a received count
        // reaches the view.
        BizController.getInstance().getUnReadMsgCount(params, new Listener<UnReadCountBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
            }

            @Override
            public void onNext(Controller controller, UnReadCountBean unReadCountBean) {
                super.onNext(controller, unReadCountBean);
                mView.getUnReadMsgCountSuccess(unReadCountBean);
            }
        });
    }

    @Override
    public void getVersionInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("appType", 1);
        // The map given to addRentIdIfCustom is the one sent, so anything it adds goes out with
        // appType 1 in the version query.
        RequestParamsUtil.addRentIdIfCustom(1, params);
        BizController.getInstance().getVersionInfo(params, new Listener<VersionInfoBean>() {
            // onStart skips super, so the base Listener's start handling does not run for this
            // request.
            @Override
            public void onStart(Controller controller) {

            }

            @Override
            public void onNext(Controller controller, VersionInfoBean versionInfoBean) {
                // A null result is dropped: the view gets neither the success nor the fail
                // callback.
                if (versionInfoBean != null) {
                    mView.getVersionInfoSuccess(versionInfoBean);
                }
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // The view shows the exception message first and then receives the fail callback.
                mView.showTip(e.getMessage());
                mView.getVersionInfoFail();
            }
        });
    }

    @Override
    public void putUseTime() {
        Map<String, Object> params = new HashMap<>();
        // The total read here is sent as usedTime; resetTotalUseTime runs only after a successful
        // response, not on error.
        params.put("usedTime",UseTimeUtils.getTotalUseTime());
        // personId and accountId are added only when logged in; otherwise usedTime is the sole
        // parameter.
        if (AccountManager.getInstance().isLogin()) {
            params.put("personId", AccountManager.getInstance().getLoginAccount().getUid());
            params.put("accountId", AccountManager.getInstance().getLoginAccount().getAccountId());
        }
        BizController.getInstance().putUseTime(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                UseTimeUtils.resetTotalUseTime();
            }
        });
    }


    /**
     * 获取广告列表
     *
     * @param bizEntranceId 广告入口
     */
    @Override
    public void getAdvertisement(int bizEntranceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizEntranceId", bizEntranceId);
        // The list reaches the view as received. On error the exception detail is shown as a tip
        // before the fail callback.
        BizController.getInstance().getAdvertisement(params, new Listener<List<IndexBean.HomeBean.HeadAdvertisementListBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                mView.getAdvertisementFail();
            }

            @Override
            public void onNext(Controller controller, List<IndexBean.HomeBean.HeadAdvertisementListBean> headAdvertisementListBeans) {
                super.onNext(controller, headAdvertisementListBeans);
                mView.getAdvertisementSuccess(headAdvertisementListBeans);
            }
        });

    }


    /**
     * 获取订单协议标题
     */
    @Override
    public void getOrderAgreementTitle() {
        // When nobody is logged in no request is made and the view receives no callback of either
        // kind.
        if(AccountManager.getInstance().isLogin()) {
            BizController.getInstance().getOrderAgreementTitle(new Listener<OrderAgreementTitleBean>() {
                @Override
                public void onNext(Controller controller, OrderAgreementTitleBean orderAgreementTitleBean) {
                    super.onNext(controller, orderAgreementTitleBean);
                    mView.getOrderAgreementTitleSuccess(orderAgreementTitleBean);
                }

                @Override
                public void onError(Controller controller, ClientException e) {
                    super.onError(controller, e);
                    mView.getOrderAgreementTitleFail();
                }


            });
        }
    }

    /**
     * 保存APP数据统计
     *
     * @param eventType     行为类型
     * @param noticeStatus  小于0时不上传
     */
    @Override
    public void saveAppDataStatistics(int eventType, String personId, String tenantId, int noticeStatus) {
        Map<String, Object> params = new HashMap<>();
        // Only eventType is always sent. Empty or null personId and tenantId are left out, and
        // tenantId goes under the key rentId. For example, noticeStatus 0 is sent as the string
        // "0", while -1 is omitted.
        params.put("eventType", eventType);

        if (!TextUtils.isEmpty(personId)) {
            params.put("personId", personId);
        }

        if (!TextUtils.isEmpty(tenantId)) {
            params.put("rentId", tenantId);
        }

        if (noticeStatus >= 0) {
            params.put("noticeStatus", String.valueOf(noticeStatus));
        }

        // Both callbacks are empty and skip super, so the outcome of the upload is ignored.
        BizController.getInstance().saveAppDataStatistics(params, new Listener<Object>() {
            @Override
            public void onError(Controller controller, ClientException e) {

            }

            @Override
            public void onNext(Controller controller, Object o) {

            }
        });
    }

    /**
     * 设置当前租户
     *
     * @param tenantId 租户id
     */
    @Override
    public void setTenantShowState(long tenantId) {
        Map<String, Object> params = new HashMap<>();
        // tenantId is always sent; studentId is added from the person id of the tenant whose id
        // matches. The loop has no break, so if two tenants share that id the last one wins.
        params.put("tenantId", tenantId);
        if (AccountManager.getInstance().isLogin()) {
            List<TenantListBean> list = AccountManager.getInstance().getLoginAccount().getTenantList();
            if (list != null && list.size() > 0) {
                for (TenantListBean bean : list) {
                    if (bean.getId() == tenantId) {
                        params.put("studentId", bean.getPersonId());
                    }
                }
            }
        }

        // Neither outcome reaches the view; only the base Listener sees start, error and result.
        BizController.getInstance().setTenantShowState(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);

            }
        });
    }

    /**
     * 获取租户信息
     */
    @Override
    public void getTenantInfo(final long rentId) {
        // Both Singles are built here. The first emits a BaseBean whose data is a new
        // TenantInfoBean with only its id set to rentId, and the second emits an empty BaseBean.
        // BizController receives them with the lambda that forwards the result to the view, and
        // the Disposable it returns is kept for onDetachView.
        mDisposables.add(BizController.getInstance().getTenantInfo(rentId, new Single<BaseBean<TenantInfoBean>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super BaseBean<TenantInfoBean>> observer) {
                BaseBean<TenantInfoBean> baseBean = new BaseBean<>();
                TenantInfoBean tenantInfoBean = new TenantInfoBean();
                tenantInfoBean.setId(rentId);
                baseBean.setData(tenantInfoBean);
                observer.onSuccess(baseBean);
            }
        }, new Single<BaseBean<TenantWechatBean>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super BaseBean<TenantWechatBean>> observer) {
                observer.onSuccess(new BaseBean<>());
            }
        }, bean -> mView.getTenantInfoSuccess(bean)));
    }

    @Override
    public void onDetachView() {
        // Already disposed entries are skipped. The list is then cleared so later calls start from
        // an empty list.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mDisposables.clear();
    }
}
