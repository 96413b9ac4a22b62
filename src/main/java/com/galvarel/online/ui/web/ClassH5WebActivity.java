/*
 * Opens course web pages in the shared web screen and hands live-class requests from a page to the
 * native live screen. The three launch overloads each put a "url" extra: one decodes a given
 * address, and two build a study-mobile route from bean fields plus the login token. initUrl adds
 * a shareState flag. Both loading hooks catch question-detail links, add the token and isApp, and
 * load the result in the same WebView. Page script calls appGetLiveUrl with JSON, which asks
 * BizController for a live URL and opens ExternalLiveWebActivity with the parsed study fields.
 */
package com.galvarel.online.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.LogUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassH5WebActivity extends BaseWebActivity {

    /**
     * A null or empty url starts nothing. URLDecoder.decode undoes percent escapes and also turns
     * '+' into a space, so "a%20b+c" arrives as "a b c".
     */
    public static void launch(Context context, String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }

        Intent intent = new Intent(context, ClassH5WebActivity.class);
        intent.putExtra("url", URLDecoder.decode(url));
        context.startActivity(intent);
    }

    public static void launch(Context context, StudyPageBean.ExternalStudyRecordBean externalStudyRecord) {
        Intent intent = new Intent(context, ClassH5WebActivity.class);
        // externalProductType is 0 when the video state is 2 and 1 otherwise. Text field values are
        // percent-encoded before they are joined, and the joined string is not decoded. The token
        // comes from the current login account.
        String url = HttpStoreManager.getInstance().getBASE_URL()+"/studymobile/#/newCourse/videoPlay"
                +"?originNested=1"
                +"&externalProductType="+(externalStudyRecord.getVideoState() == 2?0:1)
                +"&studyId="+externalStudyRecord.getStudyId()
                +"&studyTitle="+Uri.encode(String.valueOf(externalStudyRecord.getStudyTitle()))
                +"&productId="+externalStudyRecord.getProductId()
                +"&productName="+Uri.encode(String.valueOf(externalStudyRecord.getProductName()))
                +"&ordId="+externalStudyRecord.getOrdId()
                +"&projectTypeId="+externalStudyRecord.getProjectTypeId()
                +"&projectTypeName="+Uri.encode(String.valueOf(externalStudyRecord.getProjectTypeName()))
                +"&token="+AccountManager.getInstance().getLoginAccount().getToken();
        // Only a video state of 2 adds the resume point and the course address. For example,
        // ...&lastStudyTime=120&hdUrl=<encoded course URL> is appended to the query built above.
        if(externalStudyRecord.getVideoState() == 2){
            url += "&lastStudyTime="+externalStudyRecord.getLastStudyTime()
                    +"&hdUrl="+Uri.encode(String.valueOf(externalStudyRecord.getCourseUrl()));
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * String.valueOf turns a null name into the text "null", so the page receives productName=null
     * rather than an empty value. Numeric ids are joined unencoded. Unlike the string overload,
     * the finished URL is not decoded.
     */
    public static void launch(Context context, StudyPageBean.ModuleTurnBean moduleTurnBean) {
        Intent intent = new Intent(context, ClassH5WebActivity.class);
        String url = HttpStoreManager.getInstance().getBASE_URL()+"/studymobile/#/newCourse/list"
                +"?originNested=1"
                +"&externalProductType="+moduleTurnBean.getExternalProductType()
                +"&externalProductName="+Uri.encode(String.valueOf(moduleTurnBean.getExternalProductName()))
                +"&productId="+moduleTurnBean.getProductId()
                +"&productName="+Uri.encode(String.valueOf(moduleTurnBean.getProductName()))
                +"&ordId="+moduleTurnBean.getOrderId()
                +"&projectTypeId="+moduleTurnBean.getProjectTypeId()
                +"&projectTypeName="+Uri.encode(String.valueOf(moduleTurnBean.getProjectTypeName()))
                +"&token="+AccountManager.getInstance().getLoginAccount().getToken();
        intent.putExtra("url", url);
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
        // Both bean-built URLs already hold a query, so the flag joins with '&'. contains is a
        // plain substring test, so "shareState" appearing anywhere in the URL skips the append.
        if(!url.contains("shareState")){
            url += "&shareState=1";
        }
    }

    @Override
    protected void onShareBtClick() {

    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only links containing "studypage/questionDetail" are taken over. The token is added only
        // when "token" appears nowhere in the link and the host matches the base host, so other
        // hosts never get it. For example, base-host .../studypage/questionDetail?id=5 becomes
        // ...?id=5&token=T&isApp=true. Returning true stops the WebView's own navigation, and the
        // rewritten URL is stored through setUrl and then loaded.
        String url = request.getUrl().toString();
        if(url.contains("studypage/questionDetail")){

            if(!url.contains("token") && isBaseHost(request.getUrl())){
                if(!url.contains("?")){
                    url += "?token="+ AccountManager.getInstance().getLoginAccount().getToken();
                }else{
                    url += "&token="+ AccountManager.getInstance().getLoginAccount().getToken();
                }
            }

            if(!url.contains("isApp")){
                url += "&isApp=true";
            }

            setUrl(url);
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, String url) {
        if(url.contains("studypage/questionDetail")){

            if(!url.contains("token") && isBaseHost(Uri.parse(url))){
                if(!url.contains("?")){
                    url += "?token="+ AccountManager.getInstance().getLoginAccount().getToken();
                }else{
                    url += "&token="+ AccountManager.getInstance().getLoginAccount().getToken();
                }
            }

            if(!url.contains("isApp")){
                url += "&isApp=true";
            }

            setUrl(url);
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

    /**
     * The check ignores case and is false when either host is null, for example for a relative or
     * opaque URI.
     */
    private static boolean isBaseHost(Uri uri) {
        String baseHost = Uri.parse(HttpStoreManager.getInstance().getBASE_URL()).getHost();
        return baseHost != null && uri != null && baseHost.equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {

    }

    @Override
    protected void onPageFinished(WebView view, String url) {

    }

    /**
     * Page script calls this through the JavaScript bridge. Missing string keys come back as ""
     * and missing numbers as 0. Malformed JSON is only printed and launches nothing.
     */
    @JavascriptInterface
    public void appGetLiveUrl(String jsonData){
        LogUtils.d("JS："+jsonData);
        try {
            JSONObject dataObject = new JSONObject(jsonData);
            JSONObject studyRecordObject = dataObject.optJSONObject("studyRecord");
            String liveId = dataObject.optString("liveId");

            long org = studyRecordObject.optLong("org");
            long productId = studyRecordObject.optLong("productId");
            long studyId = studyRecordObject.optLong("studyId");
            long studyType = studyRecordObject.optLong("studyType");
            long projectTypeId = studyRecordObject.optLong("projectTypeId");
            long ordId = studyRecordObject.optLong("ordId");
            String studyTitle = studyRecordObject.optString("studyTitle");
            String productName = studyRecordObject.optString("productName");
            String projectTypeName = studyRecordObject.optString("projectTypeName");

            Map<String,Object> params = new HashMap<>();
            params.put("liveId", liveId);
            params.put("client", "2");

            // Inside the anonymous listener, this refers to the listener, so the activity is
            // captured here for the launch call.
            ClassH5WebActivity context = this;
            BizController.getInstance().playLive(params, new Listener<EditPersionBean>() {
                @Override
                public void onStart(Controller controller) {
                    super.onStart(controller);

                    showLoading();
                }

                @Override
                public void onError(Controller controller, ClientException e) {
                    super.onError(controller, e);

                    stopLoading();
                }

                @Override
                public void onNext(Controller controller, EditPersionBean t) {
                    super.onNext(controller, t);
                    stopLoading();

                    // The live screen's launch URL-decodes this string again before loading it.
                    String liveUrl = t.getUrl()+"&header=no";
                    ExternalLiveWebActivity.launch(context, liveUrl, liveId,org,productId,studyId,studyType,projectTypeId,ordId,studyTitle,productName,projectTypeName);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
