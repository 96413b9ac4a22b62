/*
 * Drives a message screen: it fetches unread counts, loads message lists through three request
 * variants and changes message states, each through a BizController call whose callbacks report to
 * one view. The list methods show no loading indicator and only forward fail or success. The
 * unread query and the state-changing methods wrap their request in showLoading and stopLoading.
 * updateMessage and setMessageIsRead report failure through getMessageListFail, the callback the
 * first list variant also uses, and both report success through setMessageIsReadSuccess.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.MessagePageBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.MessageContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.ViewActions {
    @Override
    public void getUnReadInfo() {
        // The unread query is sent with no parameters.
        HashMap<String, Object> map = new HashMap<>();

        BizController.getInstance().getUnReadInfo(map, new Listener<UnReadCountBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                // On error the tip is shown before loading stops; on success the counts reach the
                // view before loading stops.
                mView.showTip(ex.getDetail());
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, UnReadCountBean unReadCountBean) {
                super.onNext(controller, unReadCountBean);
                mView.getUnReadInfoSuccess(unReadCountBean);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void updateMessage(long id, int platform, int readState, int transferState, int receiptState) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("platform", platform);

        // For example, updateMessage(5, 2, 1, 0, 0) sends only id 5, platform 2 and readState 1;
        // transferState and receiptState are not sent.
        if (readState > 0) {
            map.put("readState", readState);
        }
        if (transferState > 0) {
            map.put("transferState", transferState);
        }
        if (receiptState > 0) {
            map.put("receiptState", receiptState);
        }

        BizController.getInstance().updateMessage(map, new Listener<Object>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                // Failure is reported with the list fail callback, not with a separate one for
                // updates.
                mView.getMessageListFail();
                mView.stopLoading();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object object) {
                super.onNext(controller, object);
                mView.stopLoading();
                mView.setMessageIsReadSuccess();
            }
        });
    }

    @Override
    public void getMessageList(String messageType, int page, int rows) {
        // A page-based list request: page and rows choose the slice and messageType the kind of
        // message.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("messageType", messageType);

        BizController.getInstance().getMessageList(map, new Listener<MessagePageBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            // Cached data only goes to the parent Listener; the view receives nothing here, and
            // only onNext passes data to it.
            @Override
            public void onCacheComplete(Controller controller, MessagePageBean messagePageBean) {
                super.onCacheComplete(controller, messagePageBean);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.getMessageListFail();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, MessagePageBean messagePageBean) {
                super.onNext(controller, messagePageBean);

                // A null page is treated as a failure, so the view's success callback always
                // receives a non-null bean.
                if (messagePageBean == null) {
                    mView.getMessageListFail();
                } else {
                    mView.getMessageListSuccess(messagePageBean);
                }
            }
        });
    }

    @Override
    public void getMessageListV2(String latestDate, String createTime, String messageType, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("latestDate", latestDate);
        map.put("createTime", createTime);
        map.put("messageType", messageType);
        map.put("position", position);

        BizController.getInstance().getMessageListV2(map, new Listener<MessagePageBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onCacheComplete(Controller controller, MessagePageBean messagePageBean) {
                super.onCacheComplete(controller, messagePageBean);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.getMessageListV2Fail();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, MessagePageBean messagePageBean) {
                super.onNext(controller, messagePageBean);

                // This uses the same null handling as getMessageList, but routes it to the V2
                // callbacks.
                if (messagePageBean == null) {
                    mView.getMessageListV2Fail();
                } else {
                    mView.getMessageListV2Success(messagePageBean);
                }
            }
        });
    }

    @Override
    public void getMessageListV3(String latestDate, String createTime, String messageType, int position, int platform, int searchCount) {
        Map<String, Object> map = new HashMap<>();
        map.put("latestDate", latestDate);
        map.put("createTime", createTime);
        map.put("messageType", messageType);
        map.put("position", position);
        map.put("platform", platform);
        map.put("searchCount", searchCount);

        BizController.getInstance().getMessageListV3(map, new Listener<MessagePageBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onCacheComplete(Controller controller, MessagePageBean messagePageBean) {
                super.onCacheComplete(controller, messagePageBean);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.getMessageListV3Fail();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, MessagePageBean messagePageBean) {
                super.onNext(controller, messagePageBean);

                if (messagePageBean == null) {
                    mView.getMessageListV3Fail();
                } else {
                    mView.getMessageListV3Success(messagePageBean);
                }
            }
        });
    }

    @Override
    public void setMessageIsRead(List<Long> messageIdList) {
        Map<String, Object> map = new HashMap<>();
        map.put("messageIdList", messageIdList);

        BizController.getInstance().setMessageIsReaded(map, new Listener<Object>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.getMessageListFail();
                mView.stopLoading();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object object) {
                super.onNext(controller, object);
                mView.stopLoading();
                mView.setMessageIsReadSuccess();
            }
        });
    }
}
