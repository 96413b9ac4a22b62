/*
 * Presenter for the user profile screen that sends edits, avatar uploads and lookups to
 * BizController and sends the results back to the view. The two edit paths also write to the
 * locally stored login account through AccountManager. editPerson marks the account as a paying
 * user only the first time the server returns a positive accountId, and then broadcasts a LOGININ
 * event. bindNameAndIdentity saves the name and card number locally on every success. Province and
 * city lookups feed pickers, and getCurrentPersonInfo refreshes the local account from the server
 * profile.
 */
package com.galvarel.online.ui.main.presenter;

import android.text.TextUtils;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.UserInfoContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.ViewActions {
    @Override
    public void editPerson(long avatarId, String avatarUrl, String nickname, final String name,final String cardNo, int gender, int age, long provinceId, long cityId, final String phone, long projectTypeId, long bizLevelId) {
        Map<String,Object> map = new HashMap<>();
        // The avatar is sent only as a pair: an avatarId of 5 with an empty URL sends neither key.
        if(avatarId!=0&&!TextUtils.isEmpty(avatarUrl)) {
            map.put("avatarId", avatarId);
            map.put("avatarUrl", avatarUrl);
        }
        // Text fields are sent only when TextUtils.isEmpty is false, which means not null and not
        // zero length. A nickname of "  " is therefore sent, and after trimming it becomes "".
        if(!TextUtils.isEmpty(nickname)){
            map.put("nickname",nickname.trim());
        }
        if(!TextUtils.isEmpty(name)){
            map.put("name",name.trim());
        }
        if(!TextUtils.isEmpty(cardNo)){
            map.put("cardNo",cardNo.trim());
        }
        // Only a gender of 0 is left out, so negative values are sent. The numeric fields below
        // are sent only when they are greater than zero.
        if(gender!=0){
            map.put("gender",gender);
        }
        if(age>0){
            map.put("age",age);
        }
        if(provinceId>0){
            map.put("provinceId",provinceId);
        }
        if(cityId>0){
            map.put("cityId",cityId);
        }
        if(!TextUtils.isEmpty(phone)){
            map.put("phone",phone.trim());
        }
        if(projectTypeId>0){
            map.put("projectTypeId",projectTypeId);
        }
        if(bizLevelId>0){
            map.put("bizLevelId",bizLevelId);
        }
        // The map can be empty when every argument holds a default value, and the request is still
        // sent.
        BizController.getInstance().editUserInfo(map, new Listener<EditPersionBean>() {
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
            public void onNext(Controller controller, EditPersionBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // A positive accountId means the account is linked to a course order. A null bean,
                // or an accountId of 0 or less, goes to the else branch.
                if(bean!=null&&bean.getAccountId()>0) { //支付流程走完；认证通过
                    // The toast and the account update run only while the local pay flag is false.
                    // After it is saved as true, later edits skip this block but still reach
                    // editPersonSuccess.
                    if(!AccountManager.getInstance().getAccountIsPayUser()) { //本地数据未提示过
                        //更新账号信息
                        ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "通过认证，已关联课程订单");
                        // The setters are chained on the account, so a single save stores payUser
                        // and accountId together.
                        AccountManager.getInstance().getLoginAccount()
                                .setPayUser(true)
                                .setAccountId(bean.getAccountId())
                                .save();
                        // The event carries the updated login account so that RxBus subscribers
                        // can refresh their state.
                        RxBus.getDefault().send(Events.LOGININ, AccountManager.getInstance().getLoginAccount());
                    }
                }else{
                    // name and cardNo are the captured arguments. The toast appears only if
                    // identity fields were submitted, so an edit of the nickname alone shows none.
                    if (!TextUtils.isEmpty(name)||!TextUtils.isEmpty(cardNo)) {
                        ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "保存成功，还没有课程订单哦");
                    }
                }
                // The view is notified at the end of every success path, after any account
                // changes, and the bean may be null.
                mView.editPersonSuccess(bean);
            }
        });
    }

    @Override
    public void uploadAvatar(String filePath) {
        // The file is built from the path with no existence check, and the upload reports its
        // outcome only through the listener.
        File file = new File(filePath);
        BizController.getInstance().upload(file, new Listener<UploadResultBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                LogUtils.w("DDD","onStart");
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                LogUtils.w("DDD","onError");
                mView.showTip(e.getDetail());
            }
            @Override
            public void onNext(Controller controller, UploadResultBean bean) {
                super.onNext(controller, bean);
                // The bean is converted to JSON only for this log line.
                LogUtils.w("DDD","onNext:"+ GsonUtils.getInstance().getGson().toJson(bean));
                mView.uploadAvatarSuccess(bean);
            }
        });
    }

    @Override
    public void getCurrentPersonInfo() {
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
                mView.showTip(e.getDetail());
                // On error the view gets three calls in order: stop loading, show the detail, then
                // the failure signal.
                mView.getCurrentPersonInfoFail();
            }

            @Override
            public void onNext(Controller controller, PersonInfoBean bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                mView.getCurrentPersonInfoSuccess(bean);
                // The view receives the bean before the local account is reloaded, and the reload
                // happens only when a login account exists.
                Account account = AccountManager.getInstance().getLoginAccount();
                if(account!=null){
                    account.updateAccountByPersonInfo(bean); //重新load信息
                }
            }
        });
    }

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
                e.printStackTrace();
                // On error the loading indicator is stopped without showing any message.
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, List<ProvinceBean> list) {
                super.onNext(controller, list);
                mView.getProvinceListSuccess(list);
            }
        });
    }

    @Override
    public void getCityList(String provinceId) {
        Map<String,Object> map = new HashMap<>();
        // provinceId is sent as a String, while the id fields in editPerson are longs.
        map.put("provinceId",provinceId);
        BizController.getInstance().getCityList(map, new Listener<List<CityBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, List<CityBean> list) {
                super.onNext(controller, list);
                mView.stopLoading();
                mView.getCityListSuccess(list);
            }
        });
    }

    @Override
    public void bindNameAndIdentity(final String name, final String identity) {
        Map<String,Object> map = new HashMap<>();
        // Unlike editPerson, these values are sent untrimmed and without any check, even when they
        // are null or empty. The request goes to BizController.editPerson, not editUserInfo.
        map.put("name",name);
        map.put("cardNo",identity);
        BizController.getInstance().editPerson(map, new Listener<EditPersionBean>() {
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
            public void onNext(Controller controller, EditPersionBean bean) {
                super.onNext(controller, bean);
                // The name and identity are saved locally before the response is checked, so they
                // are stored whatever accountId comes back.
                mView.stopLoading();
                //更新账号信息
                AccountManager.getInstance().getLoginAccount()
                    .setUserName(name)
                    .setCardNo(identity)
                    .save();
                // There is no check of the pay flag here, so every linked success shows the toast
                // and saves again.
                if(bean!=null&&bean.getAccountId()>0){
                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(),"已关联课程订单");
                    AccountManager.getInstance().getLoginAccount()
                            .setPayUser(true)
                            .setAccountId(bean.getAccountId())
                            .save();
                }else{
                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(),"保存成功，还没有课程订单哦");
                }
                // This is the last step of every success path, and it runs after both saves.
                AccountManager.getInstance().getLoginAccount().updateToLoginAccount();
            }
        });
    }
}
