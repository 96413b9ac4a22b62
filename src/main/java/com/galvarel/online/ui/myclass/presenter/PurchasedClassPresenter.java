/*
 * Presenter for the purchased-class screen that fetches product, module, comment, question-status
 * and live-room data from the server, and saves local study records. Each request method builds a
 * parameter map, passes it to the BizController singleton with an anonymous Listener, and sends
 * the result either to mView (the view from BasePresenter) or to a callback the caller supplies.
 * Error handling differs by method: most show e.getDetail() as a tip, and only some also report a
 * failure to the view or callback. addStudyRecord runs synchronously on the calling thread and
 * writes to the local study record database. addStudyRecord and getBaijiayunLiveUrl both find a
 * teach plan id by scanning the logged-in account's class list for the product.
 */
package com.galvarel.online.ui.myclass.presenter;

import android.text.TextUtils;

import com.galvarel.controller.FeedbackCommentBean;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BJYLiveCodeBean;
import com.galvarel.controller.bean.BJYPlayBackTokenBean;
import com.galvarel.controller.bean.BaijiayunLiveUrl;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.service.LiveRoomInfo;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.db.model.NewStudyRecordDBBean;
import com.galvarel.online.db.util.StudyRecordDBUtil;
import com.galvarel.online.ui.myclass.contract.PurchasedClassContract;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasedClassPresenter extends BasePresenter<PurchasedClassContract.View> implements PurchasedClassContract.ViewActions {

    @Override
    public void getProductDetailById(long productId, String cityName) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("cityName", cityName);
        // isHaveCity is always sent as 0, whatever cityName holds.
        params.put("isHaveCity", 0);
        BizController.getInstance().getProductDetailById(params, new Listener<ProductBean>() {

            // onStart only defers to the base Listener; every request below does the same, so any
            // start behaviour comes from Listener itself.
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // On error the view gets both the error text and a separate failure call, whereas
                // getModuleById's error path only shows the tip.
                mView.showTip(e.getDetail());
                mView.getProductDetailByIdFail();
            }

            @Override
            public void onNext(Controller controller, ProductBean productBean) {
                super.onNext(controller, productBean);
                mView.getProductDetailByIdSuccess(productBean);
            }
        });
    }

    @Override
    public void getModuleById(long id, long moduleId, long classId) {
        Map<String, Object> params = new HashMap<>();
        // The module/class key pair is used only when both ids are positive. For example, moduleId
        // 12 with classId 0 falls back to sending id alone under moduleId. Note that moduleId is
        // sent under the key courseId, and classId under teachPlanId.
        if ((moduleId > 0) && (classId > 0)) {
            params.put("courseId", moduleId);
            params.put("teachPlanId", classId);
        } else {
            params.put("moduleId", id);
        }
        BizController.getInstance().getModuleTurnInfo(params, new Listener<ModelBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ModelBean modelBean) {
                super.onNext(controller, modelBean);
                mView.getModuleByIdSuccess(modelBean);
            }
        });
    }

    @Override
    public void addComment(final long sectionId, final int point, final String message, String feedbackContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", sectionId);
        params.put("point", point);
        params.put("message", message);
        // When feedbackContent is null or empty, the key is left out entirely rather than sent as
        // an empty value.
        if (!TextUtils.isEmpty(feedbackContent)) {
            params.put("feedbackContent", feedbackContent);
        }
        BizController.getInstance().addComment(params, new Listener<Object>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                // Success reports the values the caller submitted, captured as finals, rather than
                // anything from the response; feedbackContent is not passed back.
                mView.addCommentSuccess(sectionId, point, message);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.addCommentFail(e);
            }
        });
    }

    @Override
    public void getBaijiayunLiveCode(String channelId, final BJYLiveCodeCallBack bjyLiveCodeCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        BizController.getInstance().getBaijiayunLiveCode(params, new Listener<BJYLiveCodeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Here the callback runs only on success, so on error the caller's callback is
                // never invoked and only the tip appears.
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, BJYLiveCodeBean bjyLiveCodeBean) {
                super.onNext(controller, bjyLiveCodeBean);
                bjyLiveCodeCallBack.callBack(bjyLiveCodeBean.getLiveCode());
            }
        });
    }

    @Override
    public void getBaijiayunSignByRoomId(String channelId, final BJYLiveCodeCallBack bjyLiveCodeCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        BizController.getInstance().getBaijiayunSignByRoomId(params, new Listener<BJYLiveCodeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, BJYLiveCodeBean bjyLiveCodeBean) {
                super.onNext(controller, bjyLiveCodeBean);
                // Uses the same bean type as the live code request but hands back its sign field
                // instead of the live code.
                bjyLiveCodeCallBack.callBack(bjyLiveCodeBean.getSign());
            }
        });
    }

    @Override
    public void getBaijiayunLiveSign(String channelId, String personId, String name, String avatarUrl, final BJYLiveCodeCallBack bjyLiveCodeCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("personId", personId);
        params.put("name", name);
        params.put("avatarUrl", avatarUrl);
        BizController.getInstance().getBaijiayunLiveSign(params, new Listener<BJYLiveCodeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                // Unlike the other callback-based requests, this error path still fires the
                // callback, with null. Callers of getBaijiayunLiveSign must therefore handle a
                // null sign.
                bjyLiveCodeCallBack.callBack(null);
            }

            @Override
            public void onNext(Controller controller, BJYLiveCodeBean bjyLiveCodeBean) {
                super.onNext(controller, bjyLiveCodeBean);
                bjyLiveCodeCallBack.callBack(bjyLiveCodeBean.getSign());
            }
        });
    }

    @Override
    public void getBaijiayunPlayBackToken(String channelId, String sessionId, final BJYPlayBackTokenCallBack bjyPlayBackTokenCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("sessionId", sessionId);
        BizController.getInstance().getBaijiayunPlayBackToken(params, new Listener<BJYPlayBackTokenBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, BJYPlayBackTokenBean bjyPlayBackTokenBean) {
                super.onNext(controller, bjyPlayBackTokenBean);
                // The playback token reaches the caller only on success; on error the callback is
                // never invoked.
                bjyPlayBackTokenCallBack.callBack(bjyPlayBackTokenBean.getPlayBackToken());
            }
        });
    }

    @Override
    public void getComment(long sectionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", sectionId);
        BizController.getInstance().getComment(params, new Listener<FeedbackCommentBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onNext(Controller controller, FeedbackCommentBean feedbackCommentBean) {
                super.onNext(controller, feedbackCommentBean);
                // Both outcomes go to the view without a tip, so the view decides how to present a
                // failure.
                mView.getCommentSuccess(feedbackCommentBean);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.getCommentFail(e);
            }
        });
    }

    public void addStudyRecord(long productId, int productType, long subjectId, String productName, String teacherNames
            , int status, String coverUrl, int progress, String lastTime, long moduleId, String productTime
            , String leftTime, String totalTime, Date startDate, Date endDate, long paramClassId) {
        // -1 marks "no class found". The loop stops at the first class whose product id matches,
        // so duplicates later in the list are ignored.
        long classId = -1;
        if (AccountManager.getInstance().isLogin()) {
            List<MyClassBean> myClassBeanList = AccountManager.getInstance().getLoginAccount().getMyClassList();
            if (myClassBeanList != null) {
                for (MyClassBean myClassBean : myClassBeanList) {
                    if (productId == myClassBean.getProductId()) {
                        classId = myClassBean.getTeachPlanId();
                        break;
                    }
                }
            }
        }
        // The account's class takes priority over paramClassId. For example, productId 5 matching
        // a class with teachPlanId 88 yields 88 even if paramClassId is 3; with no match, not
        // logged in, or a null list, 3 is used.
        if (classId == -1) {
            classId = paramClassId;
        }
        // Both dates are turned from milliseconds into whole seconds by integer division before
        // formatting; for example, 1,500 ms becomes 1. The uid is read from the login account
        // here, outside the isLogin guard used above.
        NewStudyRecordDBBean newStudyRecordDBBean = new NewStudyRecordDBBean(productId, productType, subjectId
                , AccountManager.getInstance().getLoginAccount().getUid(), productName, teacherNames, status, coverUrl
                , progress, lastTime, moduleId, classId, productTime, leftTime, totalTime
                , DateUtil.formatData("yyyy-MM-dd HH:mm:ss", startDate.getTime() / 1000), DateUtil.formatData("yyyy-MM-dd HH:mm:ss", endDate.getTime() / 1000));
        // The save-or-update call runs first, and its return value is what gets passed to
        // addStudyRecord.
        StudyRecordDBUtil.addStudyRecord(StudyRecordDBUtil.saveOrUpdateStudyRecordDBBean(newStudyRecordDBBean));
    }

    @Override
    public void checkopen() {
        // The request carries no parameters; the result goes to checkopenSuccess, and errors only
        // show a tip.
        HashMap<String, Object> params = new HashMap<>();
        BizController.getInstance().checkopen(params, new Listener<QuestionOpenStatusBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, QuestionOpenStatusBean questionOpenStatusBean) {
                super.onNext(controller, questionOpenStatusBean);
                mView.checkopenSuccess(questionOpenStatusBean);
            }
        });
    }

    @Override
    public void getBaijiayunLiveUrl(final int type, final LiveRoomInfo liveRoomInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", liveRoomInfo.getChannelId());
        params.put("type", type);
        params.put("sectionId", liveRoomInfo.getSectionId());
        params.put("videoId", liveRoomInfo.getVideoId());
        // Without a teach plan id, take it from the logged-in user's class of this product
        if (liveRoomInfo.getTeachPlanId() <= 0 && AccountManager.getInstance().isLogin()) {
            List<MyClassBean> myClassBeanList = AccountManager.getInstance().getLoginAccount().getMyClassList();
            if (myClassBeanList != null) {
                for (MyClassBean myClassBean : myClassBeanList) {
                    if (liveRoomInfo.getProductId() == myClassBean.getProductId()) {
                        // This writes the resolved id back into the caller's LiveRoomInfo, so the
                        // same object later passed to getBaijiayunLiveUrlSuccess carries it.
                        liveRoomInfo.setTeachPlanId(myClassBean.getTeachPlanId());
                        break;
                    }
                }
            }
        }
        // If no class matched, or the user is not logged in, the original non-positive teach plan
        // id is sent unchanged.
        params.put("teachPlanId", liveRoomInfo.getTeachPlanId());
        params.put("productId", liveRoomInfo.getProductId());
        params.put("subjectId", liveRoomInfo.getSubjectId());
        params.put("lastStudyTime", liveRoomInfo.getLastStudyTime());
        // freeLive and pokoMini are fixed values, and hostUrl is whatever base URL
        // HttpStoreManager currently reports.
        params.put("freeLive", false);
        params.put("pokoMini", true);
        params.put("hostUrl", HttpStoreManager.getBaseUrl());
        params.put("sessionId", liveRoomInfo.getSessionId());
        BizController.getInstance().getBaijiayunLiveUrl(params, new Listener<BaijiayunLiveUrl>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                mView.getBaijiayunLiveUrlFail();
            }

            @Override
            public void onNext(Controller controller, BaijiayunLiveUrl baijiayunLiveUrl) {
                super.onNext(controller, baijiayunLiveUrl);
                // type and liveRoomInfo are echoed back so the view can tell which request
                // produced this URL; liveRoomInfo may hold the teach plan id resolved above.
                mView.getBaijiayunLiveUrlSuccess(type, baijiayunLiveUrl, liveRoomInfo);
            }
        });
    }

    /**
     * Receives either a live code or a sign string, depending on which request it was given to;
     * getBaijiayunLiveSign passes null on error.
     */
    public interface BJYLiveCodeCallBack {

        void callBack(String code);
    }

    /**
     * Receives the playback token from getBaijiayunPlayBackToken, and is invoked only when that
     * request succeeds.
     */
    public interface BJYPlayBackTokenCallBack {

        void callBack(String token);
    }
}
