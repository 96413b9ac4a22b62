/*
 * Runs the login and account requests behind the sign-in screens and reports each outcome through
 * LiveData. Each action fills a parameter map and hands it, with a Listener, to the
 * LoginController or BizController singleton. That listener sets the shared loading flag true on
 * start and false on finish, sends any ClientException to the shared error channel, and puts the
 * result on the action's own channel. Password and code logins do not publish directly: they pass
 * the login result to getTenantInfo. That method picks a tenant, saves the account when allowed,
 * publishes the result and then reports the chosen tenant to the server.
 */
package com.galvarel.online.ui.login.bridge.request;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.TenantWechatBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.LoginController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.online.ui.login.bridge.callback.ReflectUnPeekLiveData;
import com.galvarel.online.utils.RequestParamsUtil;
import com.galvarel.online.utils.qiniu.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRequestViewModel extends ViewModel {

    /**
     * Every request in this class shares these loading and error channels, so an observer cannot
     * tell which call raised an error or cleared the flag.
     */
    private ReflectUnPeekLiveData<ClientException> mErrorLiveData = new ReflectUnPeekLiveData<>();
    private ReflectUnPeekLiveData<Boolean> mShowLoadingLiveData = new ReflectUnPeekLiveData<>();

    /**
     * Each remaining channel carries the result of one action. The getters return them typed as
     * LiveData, whose setValue is not public, so observers can read them but cannot set them.
     */
    private ReflectUnPeekLiveData<UserInfoBean> mPwdLoginLiveData = new ReflectUnPeekLiveData<>();
    private ReflectUnPeekLiveData<UserInfoBean> mVcodeLoginLiveData = new ReflectUnPeekLiveData<>();

    private ReflectUnPeekLiveData<Object> mSetPwdAndRegistLiveData = new ReflectUnPeekLiveData<>();

    private ReflectUnPeekLiveData<EditPersionBean> mEditInfoLiveData = new ReflectUnPeekLiveData<>();

    private ReflectUnPeekLiveData<String> mResetPwdLiveData = new ReflectUnPeekLiveData<>();
    private ReflectUnPeekLiveData<Object> mChangePhoneNumLiveData = new ReflectUnPeekLiveData<>();
    private ReflectUnPeekLiveData<ValidCodeBean> mGetVCodeLiveData = new ReflectUnPeekLiveData<>();
    private ReflectUnPeekLiveData<Object> mSetNewPwdLiveData = new ReflectUnPeekLiveData<>();

    public LiveData<Boolean> getShowLoadingLiveData() {
        return mShowLoadingLiveData;
    }

    public LiveData<ClientException> getErrorLiveData() {
        return mErrorLiveData;
    }

    public LiveData<UserInfoBean> getPwdLoginLiveData() {
        return mPwdLoginLiveData;
    }


    /**
     * 验证码登录结果
     */
    public LiveData<UserInfoBean> getVcodeLoginLiveData() {
        return mVcodeLoginLiveData;
    }

    /**
     * @Desc : 设置密码并注册
     */
    public LiveData<Object> getSetPwdAndRegisterLiveData() {
        return mSetPwdAndRegistLiveData;
    }

    /**
     * @Desc : 编辑个人信息
     */
    public LiveData<EditPersionBean> getEditInfoLiveData() {
        return mEditInfoLiveData;
    }

    /**
     * 重置密码
     */
    public LiveData<String> getResetPwdLiveData() {
        return mResetPwdLiveData;
    }

    /**
     * 切换手机号
     */
    public LiveData<Object> getChangePhoneNumLiveData() {
        return mChangePhoneNumLiveData;
    }

    /**
     * 请求验证码
     */
    public LiveData<ValidCodeBean> getVCodeLiveData() {
        return mGetVCodeLiveData;
    }


    /**
     * 设置新密码
     */
    public LiveData<Object> getSetNewPwdLiveData() {
        return mSetNewPwdLiveData;
    }


    /**
     * Sends the user name, the password and a device label made of brand and model joined by "-".
     * The map first goes through RequestParamsUtil.addRentIdIfCustom. After success the loading
     * flag stays on here; getTenantInfo clears it on every path.
     */
    public void pwdLogin(String userName, String passwd) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("passwd", passwd);
        map.put("device", AndroidUtils.getDeviceBrand() + "-" + AndroidUtils.getSystemModel());
        RequestParamsUtil.addRentIdIfCustom(map);
        LoginController.getInstance().loginPass(map, new Listener<UserInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
            }

            @Override
            public void onNext(Controller controller, UserInfoBean userInfoBean) {
                super.onNext(controller, userInfoBean);
                // loginType 1 marks this as the password path, and the result is delivered on the
                // password-login channel.
                getTenantInfo(1, userName, userInfoBean, mPwdLoginLiveData);

            }
        });
    }

    /**
     * loginType 1 is the password path and 2 the code path. Each early return clears loading and
     * publishes the raw login result without saving the account. Type 1 returns early when
     * getIsOnlyValidCode is non-zero, type 2 when getLoginStatus is not 1, and either type when
     * the tenant list is null. Otherwise a tenant is chosen, and the result is published from the
     * callback given to BizController.getTenantInfo.
     */
    public void getTenantInfo(int loginType, String loginName, UserInfoBean loginResultBean,
                              MutableLiveData<UserInfoBean> mLoginLiveData) {
        if (loginType == 1 && loginResultBean.getIsOnlyValidCode() != 0) {
            mShowLoadingLiveData.setValue(false);
            mLoginLiveData.setValue(loginResultBean);
            return;
        }

        if (loginType == 2 && loginResultBean.getLoginStatus() != 1) {
            mShowLoadingLiveData.setValue(false);
            mLoginLiveData.setValue(loginResultBean);
            return;
        }

        List<TenantListBean> tenantList = loginResultBean.getTenantList();
        if (tenantList == null) {
            mShowLoadingLiveData.setValue(false);
            mLoginLiveData.setValue(loginResultBean);
            return;
        }

        // A lone tenant is marked as shown so that the loop below selects it.
        if (tenantList.size() == 1)
            tenantList.get(0).setShowState(true);

        // rentId is reassigned inside the loop, so a final copy is taken for the anonymous Single
        // to capture. If no tenant is marked as shown, rentId stays -1; for example, two unmarked
        // tenants lead to -1 being sent.
        final long finalRentId;
        long rentId = -1;
        for (TenantListBean bean : tenantList) {
            if (bean.isShowState()) {
                rentId = bean.getId();
                break;
            }
        }
        finalRentId = rentId;
        // Both Singles are built here, not fetched. The first emits a BaseBean holding a
        // TenantInfoBean with only finalRentId set, and the second emits an empty BaseBean. Each
        // one clears the loading flag right after calling onSuccess.
        BizController.getInstance().getTenantInfo(rentId, new Single<BaseBean<TenantInfoBean>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super BaseBean<TenantInfoBean>> observer) {
                BaseBean<TenantInfoBean> response = new BaseBean<>();
                TenantInfoBean tenantInfoBean = new TenantInfoBean();
                tenantInfoBean.setId(finalRentId);
                response.setData(tenantInfoBean);
                observer.onSuccess(response);
                mShowLoadingLiveData.setValue(false);
            }
        }, new Single<BaseBean<TenantWechatBean>>() {
            @Override
            protected void subscribeActual(SingleObserver<? super BaseBean<TenantWechatBean>> observer) {
                observer.onSuccess(new BaseBean<>());
                mShowLoadingLiveData.setValue(false);

            }
        }, tenantInfoBean -> {
            // personId stays 0 when no tenant in the login result has the id received here. The
            // matching tenant, if any, is filled from the received TenantInfoBean.
            long personId = 0;
            List<TenantListBean> tenantListBeans = loginResultBean.getTenantList();
            for (TenantListBean bean : tenantListBeans) {
                if (bean.getId() == tenantInfoBean.getId()) {
                    personId = bean.getPersonId();
                    bean.inflateByTenantInfoBean(tenantInfoBean);
                    break;
                }

            }
            // The account is stored only when getIsOnlyValidCode is 0. A password login always
            // meets this here, because non-zero values returned early, while a code login can
            // reach this point with any value.
            if (loginResultBean.getIsOnlyValidCode() == 0)
                handleLoginSuccess(loginResultBean, loginName);
            mShowLoadingLiveData.setValue(false);
            mLoginLiveData.setValue(loginResultBean);

            // Runs after the result is published, so observers see the login before the server is
            // told which tenant was picked and which person id belongs to it.
            setTenantShowState(tenantInfoBean.getId(), personId);
        });
    }


    /**
     * Reports the tenant under the key tenantId and the person id under studentId. Its listener
     * only calls the base class, so whatever the outcome, the loading, error and result channels
     * do not change.
     */
    public void setTenantShowState(long rentId, long studentId) {

        Map<String, Object> map = new HashMap<>();
        map.put("tenantId", rentId);
        map.put("studentId", studentId);
        BizController.getInstance().setTenantShowState(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
            }

        });
    }


    /**
     * Follows the same steps as pwdLogin but sends phone and validCode, then hands the result to
     * getTenantInfo as loginType 2 with the code-login channel.
     */
    public void vCodeLogin(String phone, String vCode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validCode", vCode);
        map.put("device", AndroidUtils.getDeviceBrand() + "-" + AndroidUtils.getSystemModel());
        RequestParamsUtil.addRentIdIfCustom(map);
        LoginController.getInstance().loginValid(map, new Listener<UserInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
            }

            @Override
            public void onNext(Controller controller, UserInfoBean userInfoBean) {
                super.onNext(controller, userInfoBean);
                getTenantInfo(2, phone, userInfoBean, mVcodeLoginLiveData);
            }
        });

    }

    /*********************************设置账号密码注册开始******************************************/

    public void setPwdAndRegister(String actionToken, String password) {
        // Sends the action token and the password; on success the loading flag is cleared and the
        // raw response object is published unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("actionToken", actionToken);
        map.put("password", password);
        LoginController.getInstance().setPwdAndRegister(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mErrorLiveData.setValue(clientException);
                mShowLoadingLiveData.setValue(false);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mShowLoadingLiveData.setValue(false);
                mSetPwdAndRegistLiveData.setValue(o);
            }
        });
    }
    /*********************************设置账号密码注册结束******************************************/

    /*********************************信息编辑和验证======************************************/

    public void editPersonInfo(String name, String cardNo) {
        // Sends name and cardNo to BizController.editPerson and publishes the returned
        // EditPersionBean once loading is cleared.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("cardNo", cardNo);
        BizController.getInstance().editPerson(map, new Listener<EditPersionBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);

            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
            }

            @Override
            public void onNext(Controller controller, EditPersionBean editPersionBean) {
                super.onNext(controller, editPersionBean);
                mShowLoadingLiveData.setValue(false);
                mEditInfoLiveData.setValue(editPersionBean);
            }
        });
    }

    /**********************************编辑成功*************************************************/

    /**********************************重置密码==============================================**/
    public void resetPwd(String phone, String password, String validCode) {
        // The new password goes out under the key newPass. On error, null is posted to the reset
        // channel after the exception. On success the fixed string "success" is posted, and the
        // string from the server is not used.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("newPass", password);
        map.put("validCode", validCode);
        LoginController.getInstance().resetPwd(map, new Listener<String>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
                mResetPwdLiveData.setValue(null);
            }

            @Override
            public void onNext(Controller controller, String s) {
                super.onNext(controller, s);
                mShowLoadingLiveData.setValue(false);
                mResetPwdLiveData.setValue("success");
            }
        });
    }
    /**********************************重置密码结束============================================**/


    /**********************************修改手机开始==============================================**/

    public void changePhoneNum(String phone, int updateType, String validCode, String name, String cardNo) {
        // This overload has no password; it passes null, which the longer form leaves out of the
        // map.
        changePhoneNum(phone, updateType, validCode, name, cardNo, null);
    }

    /**
     * phone, updateType, validCode, name and cardNo are always sent. password is added only when
     * StringUtils.isEmpty reports it non-empty. userId is added only when updateType is 2 and
     * AccountManager reports a logged-in account, so a type 2 call made while logged out is sent
     * without it.
     */
    public void changePhoneNum(String phone, int updateType, String validCode, String name, String cardNo, String password) {

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("updateType", updateType);
        map.put("validCode", validCode);
        map.put("name", name);
        map.put("cardNo", cardNo);

        if (!StringUtils.isEmpty(password))
            map.put("password", password);

        if (updateType == 2 && AccountManager.getInstance().isLogin()) {
            map.put("userId", AccountManager.getInstance().getLoginAccount().getUid());
        }
        LoginController.getInstance().updateMyPhone(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mShowLoadingLiveData.setValue(false);
                mChangePhoneNumLiveData.setValue(o);
            }
        });
    }
    /**********************************修改手机结束==============================================**/


    /**********************************获取验证码开始==============================================**/
    public void getValidCode(String phone, String type) {
        // type is sent under the key validType, and the returned ValidCodeBean is published as
        // received.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("validType", type);
        LoginController.getInstance().validCode(map, new Listener<ValidCodeBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
            }

            @Override
            public void onNext(Controller controller, ValidCodeBean validCodeBean) {
                super.onNext(controller, validCodeBean);
                mShowLoadingLiveData.setValue(false);
                mGetVCodeLiveData.setValue(validCodeBean);
            }
        });
    }
    /**********************************获取验证码结束==============================================**/


    /**********************************设置新密码开始==============================================**/
    public void setNewPwd(String phone, String password) {
        // The phone goes out under userName and the password under passwd, the same keys pwdLogin
        // uses for its credentials.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("passwd", password);
        LoginController.getInstance().setNewPassword(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mShowLoadingLiveData.setValue(true);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mShowLoadingLiveData.setValue(false);
                mErrorLiveData.setValue(clientException);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mShowLoadingLiveData.setValue(false);
                mSetNewPwdLiveData.setValue(o);
            }
        });
    }
    /**********************************设置新密码结束==============================================**/


    public void handleLoginSuccess(UserInfoBean userInfoBean, String loginName) {

        // Cached tenant data is merged into the login result only when it has a tenant list and a
        // non-empty order city name. The cache is looked up by each tenant's id, and tenants with
        // no cached entry keep the values they arrived with. The account is then saved with the
        // login name, whether or not the merge ran.
        Account account = Account.newAccount();
        if (userInfoBean.getTenantList() != null && !TextUtils.isEmpty(userInfoBean.getOrderCityName())) {
            for (TenantListBean bean : userInfoBean.getTenantList()) {
                TenantListBean cacheInfo = AccountManager.getInstance().getLoginAccountForCache().getCacheTenantListBean(bean.getId());
                if (cacheInfo != null) {
                    bean.updateByCache(cacheInfo);
                }
            }
        }
        account.saveAccountAfterLogin(userInfoBean, loginName);
    }
}
