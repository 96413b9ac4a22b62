/*
 * Backs the free-trial screen with two independent requests through BizController. One fetches a
 * live-room sign for a channel and user and hands it to the caller's callback rather than the
 * view. The other fetches a page of trial listings and passes its record list to the view. Errors
 * in both paths surface as a tip on the view, and neither path shows or stops a loading state.
 */
package com.galvarel.online.ui.home.presenter;

import android.text.TextUtils;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BJYLiveCodeBean;
import com.galvarel.controller.bean.FreeTrialListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.R;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.ui.home.contract.FreeTrialContract;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;

import java.util.HashMap;
import java.util.Map;

public class FreeTrialPresenter extends BasePresenter<FreeTrialContract.View>
    implements FreeTrialContract.ViewActions {
  @Override
  public void getBaijiayunLiveSign(String channelId, String userId,String nickName,String pic,PurchasedClassPresenter.BJYLiveCodeCallBack callBack) {
    Map<String, Object> params = new HashMap<>();
    params.put("channelId", channelId);
    params.put("personId", userId);
    params.put("name", nickName);
    params.put("avatarUrl", pic);
    BizController.getInstance().getBaijiayunLiveSign(params, new Listener<BJYLiveCodeBean>() {
      @Override public void onStart(Controller controller) {
        super.onStart(controller);
      }

      @Override public void onError(Controller controller, ClientException e) {
        super.onError(controller, e);
        mView.showTip(e.getDetail());
      }

      @Override public void onNext(Controller controller, BJYLiveCodeBean data) {
        super.onNext(controller, data);
        callBack.callBack(data.getSign());
      }
    });
  }

  @Override public void searchList(int page, int size, String searchContent) {
    Map<String, Object> params = new HashMap<>();
    params.put("page",page);
    params.put("rows",size);
    // Null or empty search content leaves out the "content" key, so the request then carries no
    // text filter.
    if(!TextUtils.isEmpty(searchContent)){
      params.put("content",searchContent);
    }
    // A guest has no account to scope the listing, so the request carries a rent id read from the
    // app's string resources instead. Integer.parseInt throws NumberFormatException if that
    // resource is not a decimal integer.
    if(!AccountManager.getInstance().isLogin()) {
      params.put("rentId", Integer.parseInt(ExopyApplication.getExopyApplicationInstance().getResources().getString(R.string.app_rentId)));
    }
    BizController.getInstance().auditionList(params, new Listener<FreeTrialListBean>() {
      @Override public void onNext(Controller controller, FreeTrialListBean data) {
        super.onNext(controller, data);
        mView.searchListSuccess(data.getRecordList());
      }

      @Override public void onError(Controller controller, ClientException e) {
        super.onError(controller, e);
        mView.showTip(e.getDetail());
      }
    });
  }
}
