/*
 * Declares the contract for a purchased class screen. ViewActions covers module and product
 * lookup, comments, an open-status check, live room entry and playback tokens, and View carries
 * the matching results back. Several live and playback requests answer through a callback object
 * from PurchasedClassPresenter instead of through View.
 */
package com.galvarel.online.ui.myclass.contract;

import com.galvarel.controller.FeedbackCommentBean;
import com.galvarel.controller.bean.BaijiayunLiveUrl;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.service.LiveRoomInfo;
import com.galvarel.online.base.BaseView;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;

public class PurchasedClassContract {

    public interface View extends BaseView {

        void getModuleByIdSuccess(ModelBean data);

        void getProductDetailByIdSuccess(ProductBean data);

        void getProductDetailByIdFail();

        /**
         * Takes the module id, level and comment text that addComment also takes, but not the
         * contacts value.
         */
        void addCommentSuccess(long moduleId, int commentLevel, String comment);

        void addCommentFail(ClientException clientException);

        void getCommentFail(ClientException clientException);

        void getCommentSuccess(FeedbackCommentBean bean);

        void checkopenSuccess(QuestionOpenStatusBean bean);

        void getBaijiayunLiveUrlSuccess(int type, BaijiayunLiveUrl baijiayunLiveUrl, LiveRoomInfo liveRoomInfo);

        void getBaijiayunLiveUrlFail();
    }

    public interface ViewActions {

        /**
         * Unlike getByModuleId in the catalog contract, courseId comes before teachPlanId here.
         */
        void getModuleById(long moduleId, long courseId, long teachPlanId);

        void getProductDetailById(long moduleId, String productId);

        void addComment(long moduleId, int commentLevel, String comment, String contacts);

        void getComment(long moduleId);

        void checkopen();

        /**
         * These three requests share the live code callback type and have no matching method in
         * View.
         */
        void getBaijiayunLiveCode(String roomId, PurchasedClassPresenter.BJYLiveCodeCallBack callBack);

        void getBaijiayunSignByRoomId(String roomId, PurchasedClassPresenter.BJYLiveCodeCallBack callBack);

        void getBaijiayunLiveSign(String roomId, String nickName, String userRole, String subjectId, PurchasedClassPresenter.BJYLiveCodeCallBack callBack);

        void getBaijiayunLiveUrl(int type, LiveRoomInfo liveRoomInfo);

        void getBaijiayunPlayBackToken(String roomId, String recordId, PurchasedClassPresenter.BJYPlayBackTokenCallBack callBack);

    }
}
