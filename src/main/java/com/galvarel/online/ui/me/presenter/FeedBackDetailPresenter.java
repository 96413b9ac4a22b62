/*
 * Handles the requests for one feedback record: load its detail, submit a satisfaction score, ask
 * for reprocessing, mark messages as read, and fetch the record's reply list. Loading the detail
 * drives the page's tip view through fail and success states. Scoring, reprocessing and marking as
 * read use the loading dialog and stop it on both outcomes, with the error detail shown as a tip.
 * Fetching the reply list shows no loading and handles no errors. It calls back only when the list
 * is non-empty. The calls are independent, and the presenter keeps no state between them.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.FeedBackRecordDetailBean;
import com.galvarel.controller.bean.FeedbackBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.FeedBackDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc.     反馈详情
 */
public class FeedBackDetailPresenter extends BasePresenter<FeedBackDetailContract.View> implements FeedBackDetailContract.ViewActions {

    @Override
    public void getFeedBackRecordDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        // The record id travels as a string here, unlike the Long id used for unbinding accounts.
        params.put("id", id);
        BizController.getInstance().getFeedBackRecordDetail(params, new Listener<FeedBackRecordDetailBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoadingTipView();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // On failure the tip view switches to its fail state and the detail is also shown
                // as a tip.
                mView.showLoadingTipViewFail();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, FeedBackRecordDetailBean bean) {
                super.onNext(controller, bean);
                mView.showLoadingTipViewSuccess();
                mView.getFeedBackRecordDetailSuccess(bean);
            }
        });
    }

    @Override
    public void postFeedBackScore(String id, int satisfy, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The score is forwarded as given, with no range check.
        params.put("satisfy", satisfy);
        params.put("content", content);

        BizController.getInstance().postFeedBackScore(params, new Listener<Object>() {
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
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // No result data is read. Any successful response counts as scored.
                mView.postFeedBackScoreSuccess();
            }
        });
    }

    @Override
    public void feedBackReprocessing(String id, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The reprocessing request carries the record id and the user's new text.
        params.put("content", content);

        BizController.getInstance().feedBackReprocessing(params, new Listener<Object>() {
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
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // No result data is read. Any successful response counts as accepted.
                mView.feedBackReprocessingSuccess();
            }
        });
    }

    @Override
    public void setMessageIsRead(List<Long> messageIdList) {
        Map<String, Object> params = new HashMap<>();
        // The whole id list goes in as a single parameter value.
        params.put("messageIdList", messageIdList);

        BizController.getInstance().setMessageIsReaded(params, new Listener<Object>() {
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
            public void onNext(Controller controller, Object bean) {
                super.onNext(controller, bean);
                mView.stopLoading();
                // No result data is read. Any successful response counts as marked read.
                mView.setMessageIsReadSuccess();
            }
        });
    }

    @Override
    public void getFeedbackRecord(String worderId) {
        Map<String, Object> params = new HashMap<>();
        // The key name worderId is what the request expects.
        params.put("worderId", worderId);

        // Only onNext is overridden, so start and error reach the base listener alone, and the
        // view sees neither.
        BizController.getInstance().getFeedbackRecord(params, new Listener<List<FeedbackBean>>() {
            @Override
            public void onNext(Controller controller, List<FeedbackBean> bean) {
                super.onNext(controller, bean);
                // An empty list produces no callback, so the view keeps what it already shows.
                if (!bean.isEmpty()) {
                    mView.getFeedbackRecordSuccess(bean);
                }
            }
        });
    }

}
