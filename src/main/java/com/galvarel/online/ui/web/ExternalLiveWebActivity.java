/*
 * Shows a live web page and reports watch time to the server about once a minute. The launch
 * overloads pass study identifiers as extras, next to the decoded URL. onSafeCreate reads the
 * extras into fields, stamps beginTime and posts message 1. Each message 1 runs uploadRecord and
 * reposts itself 60 s later, so reporting continues until onDestroy clears the queue. uploadRecord
 * moves beginTime up to the current endTime after every record it sends, so consecutive records
 * cover intervals that do not overlap.
 */
package com.galvarel.online.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ExternalLiveWebActivity extends BaseWebActivity {
    /**
     * These identifiers are read from the extras in onSafeCreate and copied unchanged into every
     * uploaded record.
     */
    private long org;
    private long productId;
    private long studyId;
    private long projectTypeId;
    private long ordId;
    String productName;
    String projectTypeName;
    String liveId;
    String studyTitle;


    //------------------学习时间统计（直播购课的时间统计）-----------
    //开始时间
    private long beginTime;

    //结束时间
    private long endTime;

    private long studyType;

    /**
     * Only this overload sets liveId. The keys match the ones onSafeCreate reads.
     */
    public static void launch(Context context, String url, String liveId, long org, long productId, long studyId, long studyType, long projectTypeId, long ordId, String studyTitle, String productName, String projectTypeName) {
        Intent intent = new Intent(context, ExternalLiveWebActivity.class);

        intent.putExtra("studyId", studyId);
        intent.putExtra("liveId", liveId);

        intent.putExtra("org", org);
        intent.putExtra("productId", productId);
        intent.putExtra("studyId", studyId);
        intent.putExtra("studyType", studyType);
        intent.putExtra("projectTypeId", projectTypeId);
        intent.putExtra("ordId", ordId);
        intent.putExtra("studyTitle", studyTitle);
        intent.putExtra("productName", productName);
        intent.putExtra("projectTypeName", projectTypeName);

        // The URL is decoded before it is stored, so a live URL that still holds percent escapes
        // is loaded in decoded form.
        intent.putExtra("url", URLDecoder.decode(url));
        context.startActivity(intent);
    }

    /**
     * No liveId extra is set here, so liveId stays null in onSafeCreate.
     */
    public static void launch(Context context, String url, StudyPageBean.ExternalStudyRecordBean externalStudyRecord) {
        Intent intent = new Intent(context, ExternalLiveWebActivity.class);

        intent.putExtra("org", externalStudyRecord.getOrg());
        intent.putExtra("productId", externalStudyRecord.getProductId());
        intent.putExtra("studyId", externalStudyRecord.getStudyId());
        intent.putExtra("studyType", externalStudyRecord.getStudyType());
        intent.putExtra("projectTypeId", externalStudyRecord.getProjectTypeId());
        intent.putExtra("ordId", externalStudyRecord.getOrdId());
        intent.putExtra("studyTitle", externalStudyRecord.getStudyTitle());
        intent.putExtra("productName", externalStudyRecord.getProductName());
        intent.putExtra("projectTypeName", externalStudyRecord.getProjectTypeName());

        intent.putExtra("url", URLDecoder.decode(url));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void setImageShareVisibility() {

    }

    @Override
    protected void initUrl() {

    }

    @Override
    protected void onShareBtClick() {

    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {

    }

    @Override
    protected void onPageFinished(WebView view, String url) {

    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        // A missing number extra reads as 0 and a missing text extra reads as null, and both are
        // uploaded as they are.
        org = getIntent().getLongExtra("org", 0);
        productId = getIntent().getLongExtra("productId", 0);
        studyId = getIntent().getLongExtra("studyId", 0);
        studyType = getIntent().getLongExtra("studyType", 0);
        projectTypeId = getIntent().getLongExtra("projectTypeId", 0);
        ordId = getIntent().getLongExtra("ordId", 0);
        studyTitle = getIntent().getStringExtra("studyTitle");
        productName = getIntent().getStringExtra("productName");
        projectTypeName = getIntent().getStringExtra("projectTypeName");
        liveId = getIntent().getStringExtra("liveId");

        // Timing starts when the screen is created, not when the page finishes loading.
        beginTime = System.currentTimeMillis();
        endTime = 0;
        // The immediate first message finds less than 60 s elapsed and uploads nothing. The repost
        // 60 s later is handled at least 60000 ms after beginTime, so the first real record
        // reports a studyTime of about 60.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the pending message 1, which ends the self-posting loop. Without this, uploads
        // would keep running after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 直播购课计算时间，每60秒上传一次学习记录
     */
    private Handler mHandler = new Handler(){
        // Built with the no-argument Handler, so messages run on the looper of the thread that
        // creates the activity. A JSONException is caught so that the repost after it still
        // happens.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 1){
                //上传学习记录
                try {
                    uploadRecord();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //继续消息输出
                mHandler.sendEmptyMessageDelayed(1, 1_000 * 60);
            }

        }

        // The elapsed time is measured from beginTime to now. An interval under 60000 ms returns
        // without changing beginTime, so that time carries into the next check.
        private void uploadRecord() throws JSONException {
            //结束时间
            endTime = System.currentTimeMillis();
            //学习时长（毫秒）
            long userTime = (endTime - beginTime);//毫秒
            if(userTime < 60 * 1000){
                //首次不上传
                LogUtils.d("url：不足60秒，首次不上传："+userTime);
                return;
            }else{
                LogUtils.d("每隔60秒上传学习记录");
            }

            // studyTime is in whole seconds, truncated: 90500 ms is sent as 90. appType and
            // videoState are always the fixed strings shown.
            Map<String, Object> json = new HashMap<>();
            json.put("studyType", studyType);
            json.put("org", org);
            json.put("studyId", studyId);

            //商品ID
            json.put("productId", productId);
            //商品名称
            json.put("productName", productName);

            //学习时长（单位：秒）
            json.put("studyTime", userTime / 1000);
            //订单id
            json.put("ordId", ordId);
            //商品类型ID
            json.put("projectTypeId", projectTypeId);
            //商品类型名称
            json.put("projectTypeName", projectTypeName);
            //app当前机器类型
            json.put("appType", "1");
            //课件名称
            json.put("studyTitle", studyTitle);
            json.put("videoState", "1");
            //开始学习时间，时间格式 yyyy-MM-dd HH:mm:ss
            json.put("beginStudyDate", getDateToString(beginTime, "yyyy-MM-dd HH:mm:ss"));
            //结束学习时间，时间格式 yyyy-MM-dd HH:mm:ss
            json.put("endStudyDate", getDateToString(endTime, "yyyy-MM-dd HH:mm:ss"));

            //重新记录开始时间
            beginTime = endTime;

            // beginTime has already moved forward, so the next record starts at this endTime
            // whether or not this upload succeeds. Only success is logged.
            BizController.getInstance().uploadStudyRecord(json, new Listener<EditPersionBean>() {
                @Override
                public void onStart(Controller controller) {
                    super.onStart(controller);

                }

                @Override
                public void onError(Controller controller, ClientException e) {
                    super.onError(controller, e);

                }

                @Override
                public void onNext(Controller controller, EditPersionBean t) {
                    super.onNext(controller, t);

                    LogUtils.d("上传成功："+t);
                }
            });
        }
    };

    /**
     * A new SimpleDateFormat is made on each call and uses the device's default locale and time
     * zone. The pattern used here gives 24-hour times.
     */
    public static String getDateToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }
}
