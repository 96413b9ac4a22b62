/*
 * Serves the personal page: it fetches the current person's info, switches the shown tenant and
 * loads tenant info, each through the BizController singleton. Requests are bracketed by
 * showLoading and stopLoading on mView. Person info returned here goes to the view first and is
 * then merged into the logged-in account from AccountManager. The Disposable that getTenantInfo
 * returns is not kept here.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.TenantWechatBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.MeContract;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MePresenter extends BasePresenter<MeContract.MeView> implements MeContract.ViewActions {
    /**
     * 当前个人信息
     */
    @Override
    public void getCurrentPersonInfo() {
        // Loading starts in onStart and stops on both error and success. The view gets the person
        // info before the account is updated, so view code reading the account inside that
        // callback still sees the old values.
        BizController.getInstance().getCurrentPersonInfo(new Listener<PersonInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, PersonInfoBean personInfoBean) {
                super.onNext(controller, personInfoBean);
                mView.stopLoading();
                mView.getCurrentPersonInfoSuccess(personInfoBean);
                Account account = AccountManager.getInstance().getLoginAccount();
                if (account != null) {
                    account.updateAccountByPersonInfo(personInfoBean);
                }
            }
        });
    }

    /**
     * 设置当前租户
     */
    @Override
    public void setTenantShowState(long tenantId) {
        Map<String, Object> params = new HashMap<>();
        // studentId comes from the person id of the tenant with a matching id; with no login or no
        // match only tenantId is sent. There is no break, so with duplicate ids the last match
        // wins.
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

        params.put("tenantId", tenantId);
        BizController.getInstance().setTenantShowState(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                // Errors stop loading and show the exception detail; on success the raw result
                // object is handed to the view unchanged.
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mView.stopLoading();
                mView.setTenantShowStateSuccess(o);
            }
        });
    }

    /**
     * 获取多账号租户信息
     */
    @Override
    public void getTenantInfo(final long rentId) {
        // Loading is shown before the call. stopLoading is called in each Single after it emits
        // and again in the result lambda before the bean is delivered.
        mView.showLoading();
        BizController.getInstance().getTenantInfo(rentId, new Single<BaseBean<TenantInfoBean>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super BaseBean<TenantInfoBean>> observer) {
                BaseBean<TenantInfoBean> baseBean = new BaseBean<>();
                TenantInfoBean tenantInfoBean = new TenantInfoBean();
                tenantInfoBean.setId(rentId);
                baseBean.setData(tenantInfoBean);
                observer.onSuccess(baseBean);
                mView.stopLoading();
            }
        }, new Single<BaseBean<TenantWechatBean>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super BaseBean<TenantWechatBean>> observer) {
                observer.onSuccess(new BaseBean<>());
                mView.stopLoading();
            }
        }, bean -> {
            mView.stopLoading();
            mView.getTenantInfoSuccess(bean);
        });
    }
}
