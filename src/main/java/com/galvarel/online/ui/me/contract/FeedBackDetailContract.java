/*
 * Declares the feedback-detail requests and their success callbacks: loading a record's detail,
 * scoring it, asking for reprocessing, marking messages read and listing a work order's feedback.
 * Record ids travel as Strings, while message ids go as a list of Long.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.FeedBackRecordDetailBean;
import com.galvarel.controller.bean.FeedbackBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class FeedBackDetailContract {

    public interface View extends BaseView {

        void setMessageIsReadSuccess();

        void getFeedBackRecordDetailSuccess(FeedBackRecordDetailBean bean);

        void postFeedBackScoreSuccess();

        void feedBackReprocessingSuccess();

        void getFeedbackRecordSuccess(List<FeedbackBean> rows);
    }

    public interface ViewActions {

        void getFeedBackRecordDetail(String id);

        void postFeedBackScore(String id, int satisfy, String content);

        void feedBackReprocessing(String id, String content);

        void setMessageIsRead(List<Long> messageIdList);

        void getFeedbackRecord(String worderId);
    }
}
