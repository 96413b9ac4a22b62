/*
 * Handles JPush SDK broadcasts by their action string. Registration, received notifications, rich
 * push callbacks and connection changes are only logged. A custom message also posts an RxBus
 * refresh event. An opened notification has its EXTRA JSON parsed into a PushMessageInfoBean, and
 * its messageType picks one of three destinations: the message center, a feedback record detail,
 * or a landing page through NoticUtils. Anything unrecognised only brings the app to the
 * foreground. An exception thrown while handling is caught and printed. printBundle builds the log
 * text of every extra and expands the EXTRA JSON key by key.
 */
package com.galvarel.online.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvarel.controller.bean.PushMessageInfoBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.ui.me.view.FeedBackRecordDetailActivity;
import com.galvarel.online.ui.me.view.MessageActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.NoticUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "TTT";
    private static final int TIMEOUT = 30;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // With no extras, bundle is null: printBundle throws on keySet, the outer catch takes
            // over, and no branch below runs.
            Bundle bundle = intent.getExtras();

            // printBundle runs on every broadcast, because the log string is built before
            // LogUtils.d is called.
            LogUtils.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

                // The registration id is only logged here and is not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d(TAG, "接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                // 通知已读状态刷新
                RxBus.getDefault().send(Events.GET_NEW_JPUSH_MESSAGE, null);

                LogUtils.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                LogUtils.d(TAG, "接收到推送下来的自定义消息json: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                LogUtils.d(TAG, "接收到推送下来的通知");

                // getInt yields 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String title = bundle.getString("cn.jpush.android.ALERT");
                LogUtils.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
                LogUtils.d(TAG, "接收到推送下来的消息json: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                // EXTRA is the custom JSON attached to the notification; all routing below reads
                // from it.
                String messageInfo=bundle.getString("cn.jpush.android.EXTRA");

                LogUtils.d(TAG, "用户点击打开了通知"+" messageInfo:"+messageInfo);

                // Empty extras or an empty JSON object name no destination, so the tap only brings
                // the app forward.
                if (TextUtils.isEmpty(messageInfo)||messageInfo.equals("{}")){
                    AppUtils.setForeground(context);
                    return;
                }

                // Malformed JSON or a missing message type carries no routing data, so tapping the
                // notification only brings the app forward.
                PushMessageInfoBean pushMessageInfoBean;
                try {
                    // Gson signals malformed text with a RuntimeException subclass. Catching it
                    // here keeps the foreground fallback; otherwise the outer catch would end
                    // handling without bringing the app forward.
                    pushMessageInfoBean = GsonUtils.getInstance().getGson().fromJson(messageInfo, PushMessageInfoBean.class);
                } catch (RuntimeException e) {
                    pushMessageInfoBean = null;
                }
                if (pushMessageInfoBean == null || pushMessageInfoBean.getMessageType() == null) {
                    AppUtils.setForeground(context);
                    return;
                }

                // The two-step mapping lets several message types share one screen. For example,
                // messageType "4" gives MESSAGECODE 1, which opens MessageActivity.
                int MESSAGECODE=-1;//1 消息中心，2 投诉建议详情，3 打开专用落地页跳转
                // A switch on a String compares with equals and would throw on null; the null
                // check above rules that out.
                switch (pushMessageInfoBean.getMessageType()){
                    case "1":
                    case "4":
                        MESSAGECODE=1;
                        break;
                    case "2":
                        MESSAGECODE=2;
                        break;
                    case "3":
                        MESSAGECODE=3;
                        break;
                    // Any other type, such as "5", becomes -1 and later only brings the app
                    // forward.
                    default:
                        MESSAGECODE=-1;
                        break;

                }

                switch (MESSAGECODE){
                    case 1:
                        // The screen is launched only when setForeground returns true; otherwise
                        // nothing opens.
                        if (AppUtils.setForeground(context)) {
                            // The raw type string is passed, not MESSAGECODE, so MessageActivity
                            // still receives "1" or "4" as sent.
                            MessageActivity.launchByPush(context,pushMessageInfoBean.getMessageType(),pushMessageInfoBean.getBizId());
                        }
                        break;
                    case 2:
                        if (AppUtils.setForeground(context)) {
                            FeedBackRecordDetailActivity.launchByPush(context,pushMessageInfoBean.getBizId(),pushMessageInfoBean.getMessageId());
                        }
                        break;
                    case 3:
                        if (AppUtils.setForeground(context)) {
                            // Every routing field of the bean is passed on, and NoticUtils decides
                            // the landing page from them.
                            NoticUtils.checkEvent(context, pushMessageInfoBean.getMessageId(), pushMessageInfoBean.getPlatform(), pushMessageInfoBean.getType(),
                                    pushMessageInfoBean.getProductId(), pushMessageInfoBean.getModuleId(), pushMessageInfoBean.getSectionId(),
                                    pushMessageInfoBean.getAccountId(), pushMessageInfoBean.getCourseId(), pushMessageInfoBean.getTeachPlanId());
                        }
                        break;
                    default:
                        AppUtils.setForeground(context);
                        break;
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false, that is, disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w(TAG, intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // The exception is only printed, and the broadcast finishes normally.
            e.printStackTrace();

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Known keys are read with typed getters so that their values print correctly; every other
        // key goes through bundle.get and its toString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA logs a note and adds no line for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line. For example,
                    // {"messageType":"1","bizId":"9"} gives "key:cn.jpush.android.EXTRA, value:
                    // [messageType - 1]" and a second line for bizId.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On malformed EXTRA, lines already appended stay, and the remaining bundle
                    // keys are still printed.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        // A bundle with no keys yields an empty string.
        return sb.toString();
    }


}
