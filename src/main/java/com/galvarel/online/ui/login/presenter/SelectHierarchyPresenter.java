/*
 * Drives the hierarchy selection screen through BizController: each method builds its request,
 * starts an asynchronous call with an anonymous Listener, and maps that Listener's start, error
 * and result hooks onto the attached view. onStart shows loading, and onError and onNext both stop
 * it, so a request that reaches either hook ends with loading hidden. The expected order is to
 * list the project types, then list the levels for the chosen type's id, then save both ids with
 * setProjectLevel.
 */
package com.galvarel.online.ui.login.presenter;

import com.galvarel.controller.bean.ProjectTypeAndBizLevelBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.login.contract.SelectHierarchyContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHierarchyPresenter extends BasePresenter<SelectHierarchyContract.View>
        implements SelectHierarchyContract.Presenter {
    /**
     * Loads all project types; a null or empty list counts as a failure, so the view never
     * receives an empty list through the success callback.
     */
    @Override
    public void getExamProjectTypeList() {
        BizController.getInstance()
                .examProjectTypeList(new Listener<List<ProjectTypeAndBizLevelBean>>() {
                    @Override
                    public void onStart(Controller controller) {
                        super.onStart(controller);
                        mView.showLoading();
                    }

                    @Override
                    public void onError(Controller controller, ClientException e) {
                        // On error the view first gets its fail callback and then sees the
                        // exception's detail text as a tip.
                        super.onError(controller, e);
                        mView.stopLoading();
                        mView.getExamProjectTypeListFail();
                        mView.showTip(e.getDetail());
                    }

                    @Override
                    public void onNext(Controller controller, List<ProjectTypeAndBizLevelBean> list) {
                        super.onNext(controller, list);
                        mView.stopLoading();
                        // Null gives only the fail callback with no tip, and an empty list shows
                        // an empty-data tip before the fail callback; a list of three types goes
                        // straight to the success callback.
                        if (list != null) {
                            if (list.isEmpty()) {
                                mView.showTip("数据为空");
                                mView.getExamProjectTypeListFail();
                            } else {
                                mView.getExamProjectTypeListSuccess(list);
                            }
                        } else {
                            mView.getExamProjectTypeListFail();
                        }
                    }
                });

    }

    @Override
    public void getBizLevelList(long projectTypeId) {
        // The type id is sent under the key projectTypeId, and the long is autoboxed into the
        // Object-valued map.
        Map<String, Object> map = new HashMap<>();
        map.put("projectTypeId", projectTypeId);
        BizController.getInstance()
                .bizLevelList(map, new Listener<List<ProjectTypeAndBizLevelBean>>() {
                    @Override
                    public void onStart(Controller controller) {
                        super.onStart(controller);
                        mView.showLoading();
                    }

                    @Override
                    public void onError(Controller controller, ClientException e) {
                        super.onError(controller, e);
                        mView.stopLoading();
                        mView.getBizLevelListFail();
                        mView.showTip(e.getDetail());
                    }

                    @Override
                    public void onNext(Controller controller, List<ProjectTypeAndBizLevelBean> list) {
                        super.onNext(controller, list);
                        mView.stopLoading();
                        // Null and empty results are handled the same way as for the type list, so
                        // only a non-empty list reaches getBizLevelListSuccess.
                        if (list != null) {
                            if (list.isEmpty()) {
                                mView.showTip("数据为空");
                                mView.getBizLevelListFail();
                            } else {
                                mView.getBizLevelListSuccess(list);
                            }
                        } else {
                            mView.getBizLevelListFail();
                        }
                    }
                });
    }

    @Override
    public void setProjectLevel(long projectTypeId, long bizLevelId) {
        // Both ids go into one request map, under projectTypeId and bizLevelId, using the same
        // type key as getBizLevelList.
        Map<String, Object> map = new HashMap<>();
        map.put("projectTypeId", projectTypeId);
        map.put("bizLevelId", bizLevelId);
        BizController.getInstance().setProjectLevel(map, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.setProjectLevelFail();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object o) {
                // The response object is not inspected, so any call to onNext, even one with null,
                // counts as success.
                super.onNext(controller, o);
                mView.stopLoading();
                mView.setProjectSuccess();
            }
        });

    }
}
