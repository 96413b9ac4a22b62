/*
 * Presenter for a personal-info screen: it turns view requests into BizController calls and
 * reports each outcome to the mView held by BasePresenter. The requests cover editing profile
 * fields, uploading an avatar file, loading the current profile, and loading province and city
 * lists. Results arrive later through Listener callbacks (onStart, onError, onNext), not as return
 * values. Two paths also write to the shared login account from AccountManager. A profile edit can
 * mark that account as a paying user and broadcast a login event, and loading the profile copies
 * its data into the account.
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
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.main.contract.PersionInfoContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class PersonalInfoPresenter extends BasePresenter<PersionInfoContract.UserInfoView>
        implements PersionInfoContract.ViewActions {


    @Override
    public void editPerson(String name, String cardNo, String phone, String nation, String address) {
        // Only fields with text go into the map, so an empty or null argument is left out of the
        // request. The emptiness check runs before trim, so a value of only spaces such as "  "
        // passes the check and is sent as an empty string.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name.trim());
        }
        if (!TextUtils.isEmpty(cardNo)) {
            map.put("cardNo", cardNo.trim());
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address.trim());
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone.trim());
        }
        if (!TextUtils.isEmpty(nation)) {
            map.put("nation", nation.trim());
        }
        BizController.getInstance().editPerson(map, new Listener<EditPersionBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.stopLoading();
                // The tip text comes from exception.getDetail(); on this path the view gets no
                // result callback, only the stopped indicator and the tip.
                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, EditPersionBean result) {
                super.onNext(controller, result);
                // The account is upgraded once, when the server returns a positive account id and
                // the stored account is not yet a pay user. For example, an accountId of 0, or an
                // account already flagged as paying, skips the block, and only the view is
                // notified.
                if (result != null && result.getAccountId() > 0 && !AccountManager.getInstance().getAccountIsPayUser()) {
                    // The chained setters change the login account before save() persists it, so
                    // the LOGININ event below carries the updated object.
                    AccountManager.getInstance().getLoginAccount().setPayUser(true).setAccountId(result.getAccountId()).save();
                    RxBus.getDefault().send(Events.LOGININ, AccountManager.getInstance().getLoginAccount());
                }
                // This runs on every successful response, including a null result, and only after
                // any account update above.
                mView.editPersonSuccess(result);
            }
        });
    }

    @Override
    public void uploadAvatar(String filePath) {
        // The path is wrapped in a File with no check here; the view hears the outcome only
        // through the tip in onError or through uploadAvatarSuccess.
        BizController.getInstance().upload(new File(filePath), new Listener<UploadResultBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                LogUtils.w("DDD", "onStart");
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                LogUtils.w("DDD", "onError");

                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, UploadResultBean result) {
                super.onNext(controller, result);
                // The whole result is serialized with the shared Gson instance only for this log
                // line.
                LogUtils.w("DDD", "onNext:" + GsonUtils.getInstance().getGson().toJson(result));
                mView.uploadAvatarSuccess(result);
            }
        });
    }

    @Override
    public void getCurrentPersonInfo() {
        BizController.getInstance().getCurrentPersonInfo(new Listener<PersonInfoBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.showTip(exception.getDetail());
            }

            @Override
            public void onNext(Controller controller, PersonInfoBean result) {
                super.onNext(controller, result);
                // The view gets the result first. The cached login account is then refreshed from
                // the same bean, and that step is skipped when getLoginAccount returns null.
                mView.getCurrentPersonInfoSuccess(result);

                Account account = AccountManager.getInstance().getLoginAccount();
                if (account != null) {
                    account.updateAccountByPersonInfo(result);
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
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                // On failure the loading indicator stops and the stack trace is printed; unlike
                // the other requests, no tip is shown.
                exception.printStackTrace();
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, List<ProvinceBean> result) {
                super.onNext(controller, result);
                mView.getProvinceListSuccess(result);
            }
        });
    }

    @Override
    public void getCityList(String provinceId) {
        Map<String, Object> map = new HashMap<>();
        // provinceId is put even when null, since HashMap accepts null values, so the request
        // always carries this key.
        map.put("provinceId", provinceId);
        BizController.getInstance().getCityList(map, new Listener<List<CityBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException exception) {
                super.onError(controller, exception);
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, List<CityBean> result) {
                super.onNext(controller, result);
                // The loading indicator is stopped on both the error and the success path before
                // the list goes to the view.
                mView.stopLoading();
                mView.getCityListSuccess(result);
            }
        });
    }
}
