/*
 * Serves the catalog screen's requests. Each method builds a String-to-Object parameter map, hands
 * it to the BizController singleton together with an anonymous Listener, and relays that
 * listener's onStart, onError and onNext to the view held in mView by BasePresenter. Only the
 * module catalog request drives the loading indicator. The playback token request answers through
 * a caller-supplied callback instead of the view.
 */
package com.galvarel.online.ui.myclass.presenter;

import com.galvarel.controller.bean.BJYPlayBackTokenBean;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.FeedbackListBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.myclass.contract.ClassCatalogContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassCatalogPresenter extends BasePresenter<ClassCatalogContract.View>
        implements ClassCatalogContract.ViewActions {
    /**
     * 获取课程目录
     *
     * @param moduleId
     */
    @Override
    public void getByModuleId(long moduleId, long teachPlanId, long courseId) {
        // Keys are the request parameter names, and moduleId and teachPlanId are always sent.
        Map<String, Object> data = new HashMap<>();
        data.put("moduleId", moduleId);
        data.put("teachPlanId", teachPlanId);
        // courseId 仅在大于 0 时传
        if (courseId > 0) {
            data.put("courseId", courseId);
        }
        BizController.getInstance().getByModuleId(data, new Listener<List<ClassCatalogBean>>() {
            @Override
            public void onStart(Controller controller) {
                // The loading indicator opened here is closed in both onError and onNext, so each
                // path must keep its stopLoading call.
                mView.showLoading();
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                mView.stopLoading();
                mView.showTip(clientException.getDetail());
                mView.getByModuleIdFail();
            }

            @Override
            public void onNext(Controller controller, List<ClassCatalogBean> data) {
                super.onNext(controller, data);
                mView.stopLoading();
                mView.getByModuleIdSuccess(data);
            }
        });
    }

    /**
     * 获取模块信息：courseId 与 teachPlanId 都大于 0 时按二者查询，否则按模块ID查询
     *
     * @param moduleId
     */
    @Override
    public void getModuleInfo(long moduleId, long courseId, long teachPlanId) {
        Map<String, Object> data = new HashMap<>();

        // Example: courseId 5 with teachPlanId 0 fails this test, so only moduleId is sent; when
        // both ids are set, moduleId is left out entirely.
        if (courseId > 0 && teachPlanId > 0) {
            data.put("courseId", courseId);
            data.put("teachPlanId", teachPlanId);
        } else {
            data.put("moduleId", moduleId);
        }
        BizController.getInstance().getModuleTurnInfo(data, new Listener<ModelBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                // No failure callback exists for module info, so an error reaches the view only as
                // a tip.
                super.onError(controller, clientException);
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, ModelBean data) {
                super.onNext(controller, data);
                mView.getModuleInfoSuccess(data);
            }
        });
    }

    /**
     * 按科目ID获取模块列表
     *
     * @param subjectId
     */
    @Override
    public void getBySubjectId(long subjectId) {
        Map<String, Object> data = new HashMap<>();
        data.put("subjectId", subjectId);
        BizController.getInstance().getBySubjectId(data, new Listener<List<ModelBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                // Here the failure callback runs before the tip, the reverse of getByModuleId.
                mView.getBySubjectIdFail();
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<ModelBean> data) {
                super.onNext(controller, data);
                mView.getBySubjectIdSuccess(data);
            }
        });
    }


    @Override
    public void getBaijiayunPlayBackToken(String channelId, String sessionId, final PurchasedClassPresenter.BJYPlayBackTokenCallBack callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("channelId", channelId);
        data.put("sessionId", sessionId);

        BizController.getInstance().getBaijiayunPlayBackToken(data, new Listener<BJYPlayBackTokenBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                super.onError(controller, clientException);
                // On error the callback is never called, so a caller waiting on it gets only the
                // tip shown by the view.
                mView.showTip(clientException.getDetail());
            }

            @Override
            public void onNext(Controller controller, BJYPlayBackTokenBean data) {
                super.onNext(controller, data);
                // Only the token string from the bean is passed on, and the view itself is not
                // notified.
                callBack.callBack(data.getPlayBackToken());
            }
        });
    }

    @Override
    public void getFeedbackList() {
        // No parameters are sent, and none of these overrides call the Listener super methods,
        // unlike the other requests here.
        BizController.getInstance().getFeedbackList(new Listener<List<FeedbackListBean>>() {
            @Override
            public void onStart(Controller controller) {

            }

            @Override
            public void onNext(Controller controller, List<FeedbackListBean> data) {
                mView.getFeedbackListSuccess(data);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                // The exception goes to the view as it is, and no tip is shown here, which leaves
                // any message to the view.
                mView.getFeedbackListFail(clientException);
            }
        });
    }
}
