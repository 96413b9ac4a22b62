/*
 * Loads one page of products for the specialty list, filtered by up to four optional ids. The view
 * receives either the LiveBean list or a bare failure callback.
 */
package com.galvarel.online.ui.home.presenter;

import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.home.contract.SpecialyListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialtyListPresenter extends BasePresenter<SpecialyListContract.View>
    implements SpecialyListContract.ViewActions {


  /**
   * An id counts as unset when it is zero or negative and is then left out of the map. For
   * example, projectTypeId 3, academyId 0, businessLevelId -1 and majorId 7 send only
   * projectTypeId, majorId, page and rows. Page and rows are always sent as given.
   */
  @Override public void getProductPage(long projectTypeId,long academyId, long businessLevelId, long majorId,int page, int rows) {
    Map<String, Object> params = new HashMap<>();
    if(projectTypeId>0){
      params.put("projectTypeId",projectTypeId);
    }
    if(academyId>0){
      params.put("academyId",academyId);
    }
    if(businessLevelId>0){
      params.put("businessLevelId", businessLevelId);
    }
    if(majorId>0){
      params.put("majorId",majorId);
    }
    params.put("page", page);
    params.put("rows", rows);
    BizController.getInstance()
        .getProductPage(params, new Listener<List<LiveBean>>() {
          @Override public void onStart(Controller controller) {
            super.onStart(controller);
          }

          @Override public void onError(Controller controller, ClientException e) {
            super.onError(controller, e);
            // The failure callback carries no message or exception, so the view decides on its own
            // what to show.
            mView.getProductPageFail();
          }

          @Override public void onNext(Controller controller, List<LiveBean> data) {
            super.onNext(controller, data);
            mView.getProductPageSuccess(data);
          }
        });
  }
}
