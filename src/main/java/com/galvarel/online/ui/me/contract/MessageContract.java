/*
 * Declares the message-center requests and callbacks: unread counts, three message-list variants,
 * updating one message's state and marking messages read. Each list variant has its own success
 * callback and its own failure callback without arguments.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.MessagePageBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class MessageContract {

    public interface MessageView extends BaseView {

        void getMessageListSuccess(MessagePageBean data);

        void getMessageListFail();

        void getMessageListV2Success(MessagePageBean messagePageBean);

        void getMessageListV2Fail();

        void getMessageListV3Success(MessagePageBean messagePageBean);

        void getMessageListV3Fail();

        void getUnReadInfoSuccess(UnReadCountBean data);

        void setMessageIsReadSuccess();
    }

    public interface ViewActions {

        void getUnReadInfo();

        void updateMessage(long id, int platform, int readState, int transferState, int receiptState);

        void getMessageList(String messageType, int page, int rows);

        /**
         * Unlike getMessageList, which takes page and rows, this one takes latestDate and
         * createTime with a position.
         */
        void getMessageListV2(String latestDate, String createTime, String messageType, int position);

        /**
         * Takes the same arguments as V2, plus platform and searchCount.
         */
        void getMessageListV3(String latestDate, String createTime, String messageType, int position, int platform, int searchCount);

        void setMessageIsRead(List<Long> messageIdList);
    }
}
