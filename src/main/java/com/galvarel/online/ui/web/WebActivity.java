/*
 * Opens H5 pages inside a WebView screen. The static launch helpers normalise the URL, choose a
 * launch type (normal, article, advertisement or exercise) and put it in the Intent together with
 * a matching parameter bean. initUrl reads those extras back, builds the matching UrlHandler,
 * decides whether the share buttons show, and decorates the url field with app and login query
 * parts. Page scripts call the @JavascriptInterface methods to report exercise status, ask for
 * login, open notices or start a mini program. For advertisements that have an id, stay time is
 * summed between resume and stop and uploaded on finish, and the real finish waits until the
 * upload callback returns.
 */
package com.galvarel.online.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.web.bean.AdvertisementParamBean;
import com.galvarel.online.ui.web.bean.ArticleParamBean;
import com.galvarel.online.ui.web.bean.BaseParamBean;
import com.galvarel.online.ui.web.bean.ExerciseParamBean;
import com.galvarel.online.ui.web.controller.AdvertisementUrlHandler;
import com.galvarel.online.ui.web.controller.ArticleUrlHandler;
import com.galvarel.online.ui.web.controller.ExerciseUrlHandler;
import com.galvarel.online.ui.web.controller.NormalUrlHandler;
import com.galvarel.online.ui.web.controller.UrlHandler;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.NoticUtils;
import com.galvarel.online.utils.ShareUtil;
import com.galvarel.online.utils.UrlUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 一般原生页面跳转H5页面用这种方式启动
 */
public class WebActivity extends BaseWebActivity {

    public static final int RESULT_CODE = 1111;
    /**
     * Set by examStatus, so a caller that used launchFromExercise with a request code gets this
     * result code when the page closes.
     */
    public static final int RESULT_CODE_REFRESH_EXERCISE = 1112;

    /**
     * Stored under the "launchType" extra by the launchers and read back in initUrl; the
     * isArticle, isExercise, isAdvertisement and isNormal helpers compare against these values.
     */
    public static final int TYPE_NORMAL = 1000;
    public static final int TYPE_AD = 1001;
    public static final int TYPE_ARTICLE = 1002;
    public static final int TYPE_EXERCISE = 1003;
    public static final int TYPE_REQUEST = 1004;

    private String mDescription;
    private BaseParamBean mNormalParamBean;
    private ArticleParamBean mArticleParamBean;
    private ExerciseParamBean mExerciseParamBean;
    /**
     * The share flag taken from the parameter bean; needShare treats only the value 1 as "share
     * allowed".
     */
    private int mIsShare;

    private UrlHandler mUrlHandler;

    /**
     * Stays 0 until initUrl reads the extra, so the type helpers return false before then.
     */
    public int launchType = 0;

    /**
     * startT and endT hold SystemClock.elapsedRealtime() milliseconds; stayTime is the running
     * total in whole seconds across every resume/stop cycle.
     */
    private long startT;
    private long endT;
    private long stayTime;
    private int day;
    /**
     * Turned on in initUrl only for advertisements that qualify; both upload callbacks turn it
     * off, so the second call to finish goes straight to super.finish.
     */
    private boolean needUploadLog = false;
    /**
     * Set when the page reloads after login; onPageFinished reads it once to drop the back history
     * from before login.
     */
    private boolean needClearHistory = false;

    private boolean replaceDomain = false;
    private boolean mShowTitle;
    /**
     * True only when the launch URL, before any query parts are added, exactly matches the stored
     * ACTIVITY_H5_URL preference.
     */
    private boolean mIsActivity;
    private String mActivityH5Url;

    /**
     * No advertisement id and templateType -1, so initUrl never turns on stay-time logging for
     * pages opened this way.
     */
    public static void launchFromAdv(Context context, String url, int isShare, String title, String description,
                                     boolean replaceDomain) {
        launchFromAdv(context, url, null, -1, isShare, title, description, replaceDomain);
    }

    /**
     * Casts context to Activity, so the caller must be an Activity; the bean gets share flag 0 and
     * a null description, which keeps the share path closed.
     */
    public static void launchFromExercise(Context context, ExerciseBean bean, int requestCode) {
        String url = UrlUtils.checkUrlStartWithHttp(bean.getOpenUrl());
        Intent intent = new Intent(context, WebActivity.class);
        ExerciseParamBean paramBean = new ExerciseParamBean(url, 0, bean.getModuleTestName(), null,
                bean.getExamId(), bean.getTestUserId(), bean.getTestStatus());
        intent.putExtra("url", url);
        intent.putExtra("param", paramBean);
        intent.putExtra("launchType", TYPE_EXERCISE);
        // With SINGLE_TOP, a WebActivity already on top of the task is reused instead of a second
        // one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the full overload, with replaceDomain fixed to false.
     */
    public static void launchFromAdv(Context context, String url, String advId, int templateType,
                                     int isShare, String title, String description) {
        launchFromAdv(context, url, advId, templateType, isShare, title, description, false);
    }

    /**
     * 文章链接按文章启动,其他链接按广告启动
     */
    public static void launchFromAdv(Context context, String url, String advId, int templateType,
                                     int isShare, String title, String description,
                                     boolean replaceDomain) {
        // An empty result from the URL check means nothing is launched.
        String finalUrl = UrlUtils.checkUrlStartWithHttp(url);
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", finalUrl);
        intent.putExtra("replaceDomain", replaceDomain);

        // A URL counts as an article only if it holds both "articleCode" and "articleId", e.g.
        // "...?articleCode=a&articleId=5" becomes TYPE_ARTICLE; any other URL becomes TYPE_AD even
        // with a null advId. No "showTitle" extra is put here, so initUrl falls back to true.
        if (checkIsArticle(finalUrl)) {
            LogUtils.d("WebActivity_", "内部文章");
            ArticleParamBean paramBean = new ArticleParamBean(finalUrl, isShare, title, description);
            intent.putExtra("param", paramBean);
            intent.putExtra("launchType", TYPE_ARTICLE);
        } else {
            LogUtils.d("WebActivity_", "广告");
            AdvertisementParamBean paramBean = new AdvertisementParamBean(finalUrl, isShare, title, description,
                    advId, templateType);
            intent.putExtra("launchType", TYPE_AD);
            intent.putExtra("param", paramBean);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url) {
        // Passes an empty title, so the normal path puts showTitle=false.
        launch(context, url, "", false, null, false);
    }

    public static void launch(Context context, String url, boolean replaceDomain) {
        launch(context, url, "", false, null, replaceDomain);
    }

    public static void launch(Context activity, String url, String title, boolean isShare, String description) {
        // Always goes through launchFromAdv, so a non-article URL opens as an advertisement here,
        // not as a normal page.
        launchFromAdv(activity, url, isShare ? 1 : 0, title, description, false);
    }

    /**
     * 传入文章类型的url => 利用广告进行启动
     */
    public static void launch(Context activity, String url, String title,
                              boolean isShare, String description, boolean replaceDomain) {

        // Article URLs take the advertisement launcher, which turns them into TYPE_ARTICLE; other
        // URLs become normal pages with requestCode -1, so startActivity is used.
        if (checkIsArticle(url)) {
            launchFromAdv(activity, url, isShare ? 1 : 0, title, description, replaceDomain);
        } else {
            launch(activity, url, title, isShare, description, -1, replaceDomain);
        }
    }

    public static void launch(Activity activity, String url, int requestCode) {
        // A null title hides the launch title, and the positive requestCode sends the result back
        // to this activity.
        launch(activity, url, null, false, null, requestCode, false);
    }

    /**
     * 启动普通的H5页面
     */
    public static void launch(Context activity, String url, String title,
                              boolean isShare, String description, int requestCode,
                              boolean replaceDomain) {
        url = UrlUtils.checkUrlStartWithHttp(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.d("WebActivity_", "普通网页");
        Intent intent = new Intent(activity, WebActivity.class);
        BaseParamBean paramBean = new BaseParamBean(url, isShare ? 1 : 0, title, description);
        intent.putExtra("url", url);
        intent.putExtra("launchType", TYPE_NORMAL);
        intent.putExtra("param", paramBean);
        intent.putExtra("replaceDomain", replaceDomain);
        // Only controls whether initUrl writes the launch title; onReceivedTitle still writes page
        // titles.
        intent.putExtra("showTitle", !TextUtils.isEmpty(title));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A positive requestCode needs activity to really be an Activity because of the cast; zero
        // or negative uses a plain start.
        if (requestCode > 0) {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    protected void initUrl() {
        // Launches that put no extras default to a normal page with the title shown and no domain
        // replacement.
        launchType = getIntent().getIntExtra("launchType", TYPE_NORMAL);
        mActivityH5Url = SharedPreferencesUtils.getInstance().getString("ACTIVITY_H5_URL", "");
        mShowTitle = getIntent().getBooleanExtra("showTitle", true);
        replaceDomain = getIntent().getBooleanExtra("replaceDomain", false);

        // Each case casts the "param" extra to the bean class that its launcher stored, then
        // copies url, title, description and share flag from it; the handler built here is used
        // later for load and share URLs.
        switch (launchType) {
            case TYPE_NORMAL:
                mNormalParamBean = (BaseParamBean) getIntent().getSerializableExtra("param");
                mUrlHandler = new NormalUrlHandler(mNormalParamBean);
                url = mNormalParamBean.getUrl();
                title = mNormalParamBean.getTitle();
                mDescription = mNormalParamBean.getDescription();
                mIsShare = mNormalParamBean.getIsShare();
                break;
            case TYPE_ARTICLE:
                mArticleParamBean = (ArticleParamBean) getIntent().getSerializableExtra("param");
                mUrlHandler = new ArticleUrlHandler(mArticleParamBean);
                url = mArticleParamBean.getUrl();
                title = mArticleParamBean.getTitle();
                mDescription = mArticleParamBean.getDescription();
                mIsShare = mArticleParamBean.getIsShare();
                break;
            case TYPE_AD:
                AdvertisementParamBean adParamBean = (AdvertisementParamBean) getIntent().getSerializableExtra("param");
                mUrlHandler = new AdvertisementUrlHandler(adParamBean);
                url = mUrlHandler.getParamBean().getUrl();
                title = mUrlHandler.getParamBean().getTitle();
                mDescription = mUrlHandler.getParamBean().getDescription();
                mIsShare = mUrlHandler.getParamBean().getIsShare();
                break;
            case TYPE_EXERCISE:
                mExerciseParamBean = (ExerciseParamBean) getIntent().getSerializableExtra("param");
                mUrlHandler = new ExerciseUrlHandler(mExerciseParamBean);
                url = mExerciseParamBean.getUrl();
                title = mExerciseParamBean.getTitle();
                mDescription = mExerciseParamBean.getDescription();
                mIsShare = mExerciseParamBean.getIsShare();
                break;
        }
        // Compared before any query parts are added, so the exact stored URL matches.
        mIsActivity = url.equals(mActivityH5Url);

        // 设置标题
        if (!TextUtils.isEmpty(title) && mShowTitle) {
            textTitle.setText(title);
        }

        // 判断是否是广告且需要上传时长日志
        if (isAdvertisement()) {
            AdvertisementParamBean paramBean = (AdvertisementParamBean) mUrlHandler.getParamBean();
            // Upload logging needs a template type other than 3 and a non-empty advId; e.g.
            // launchFromAdv(ctx, url, "12", 1, ...) turns it on, while the overload that passes
            // null and -1 leaves it off.
            if (paramBean.getTemplateType() != 3 && !TextUtils.isEmpty(paramBean.getAdvId())) {
                needUploadLog = true;
            }
        }

        // Shares show for the activity page or when the share flag is 1; the explicit parentheses
        // also show them for an article with sharing, or a course-detail page, as long as the URL
        // has no "weixin".
        boolean isVisible = mIsActivity || needShare();
        isVisible = isVisible || ((isArticle() && needShare() || isCourseDetail()) && !url.contains("weixin"));
        if (isVisible) {
            imageShare.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
        }

        // 有些url需要封装
        url = mUrlHandler.appendUrlForLoad(url);
        if (!url.contains("isApp")) {
            url = CommUtils.addUrlPart(url, "isApp", true);
        }

        int appType = 1;
        if (!url.contains("appType")) {
            url = CommUtils.addUrlPart(url, "appType", appType);
        }

        // When logged in, token is skipped if present, but personId, phone and userType are always
        // added from the login account.
        if (AccountManager.getInstance().isLogin()) {
            if (!url.contains("token")) {
                url = CommUtils.addUrlPart(url, "token", AccountManager.getInstance().getLoginAccount().getToken());
            }
            url = CommUtils.addUrlPart(url, "personId", AccountManager.getInstance().getLoginAccount().getUid());
            url = CommUtils.addUrlPart(url, "phone", AccountManager.getInstance().getLoginAccount().getTeleno());
            url = CommUtils.addUrlPart(url, "userType", "" + AccountManager.getInstance().getLoginAccount().getUserType());
        }
        url = CommUtils.addUrlPart(url, "appType", appType);
        url = CommUtils.addUrlPart(url, "appVersion", 3125);
    }

    private boolean isCourseDetail() {
        // Tests the current url field, so the answer can change once initUrl or the login reload
        // has added query parts.
        return url.contains("/studymobile/#/courseDetail");
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every navigation itself.
        return false;
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    protected void setImageShareVisibility() {
    }

    @Override
    protected void onShareBtClick() {
        // Logged-out users go to login and nothing is shared; exercise pages never share.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.launch(getActivity());
            return;
        }
        if (isExercise()) {
            return;
        }
        // 判断是否是活动
        if (mIsActivity || !needShare()) {
            String shareImage = SharedPreferencesUtils.getInstance()
                    .getString("ACTIVITY_H5_SHARE_IMAGE_URL", "");
            if (!TextUtils.isEmpty(shareImage)) {
                ShareUtil.shareBitmap(this, shareImage, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showLong(WebActivity.this, "您已经完成分享了");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showLong(WebActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showLong(WebActivity.this, "已取消分享");
                    }
                });
            } else {
                ToastUtils.showLong(this, "分享地址异常");
            }
            return;
        }

        // A link share needs both a title and a URL.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            ToastUtils.showLong(this, "分享异常");
            return;
        }
        LogUtils.w("WebActivity_", "share origin Url:" + url);

        String shareUrl = url;
        // Only articles and advertisements get handler share parts; the article share count is
        // reported with this URL, and addArticleShareCount skips it unless both article markers
        // are still in it.
        if (isArticle() || isAdvertisement()) {
            shareUrl = mUrlHandler.appendUrlForShare(shareUrl);
        }

        if (isArticle()) {
            addArticleShareCount(shareUrl);
        }
        // 若url中存在token,去除token
        if (shareUrl.contains("token=")) {
            shareUrl = CommUtils.removeUrlPart(shareUrl, "token");
        }
        LogUtils.w("WebActivity_", "shareUrl:" + shareUrl);
        // replaceDomain from the launch Intent is passed on to ShareUtil.share.
        ShareUtil.share(this, title, mDescription, shareUrl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showLong(WebActivity.this, "您已经完成分享了");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showLong(WebActivity.this, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showLong(WebActivity.this, "分享失败");
            }
        }, replaceDomain);
    }

    @Override
    protected void initLoginEvent() {
        // Runs on the main thread when a login event arrives: it adds the new account's personId,
        // phone, userType and token to url and reloads it. Articles clear the cache and load url
        // as it is; other types run it through appendUrlForLoad again. needClearHistory then
        // removes the logged-out page from back history.
        RxBus.with(this).setEvent(Events.LOGININ)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> event) {
                        url = CommUtils.addUrlPart(url, "personId", AccountManager.getInstance().getLoginAccount().getUid());
                        url = CommUtils.addUrlPart(url, "phone", AccountManager.getInstance().getLoginAccount().getTeleno());
                        url = CommUtils.addUrlPart(url, "userType", "" + AccountManager.getInstance().getLoginAccount().getUserType());
                        url = CommUtils.addUrlPart(url, "token", "" + AccountManager.getInstance().getLoginAccount().getToken());
                        if (isArticle()) {
                            needClearHistory = true;
                            webView.clearCache(false);
                            webView.loadUrl(url);
                        } else {
                            String showShareUrl = url;
                            needClearHistory = true;
                            showShareUrl = mUrlHandler.appendUrlForLoad(showShareUrl);
                            webView.loadUrl(showShareUrl);
                        }
                    }
                }).onObserve(AndroidSchedulers.mainThread()).create();
    }

    @JavascriptInterface
    public void examStatus() {
        // 刷新练习
        LogUtils.d("WebActivity_", "examStatus()");
        // Only records the result; it takes effect when the activity finishes.
        setResult(RESULT_CODE_REFRESH_EXERCISE);
    }

    @Override
    @JavascriptInterface
    public void isLogin() {
        // For the activity page or an article, the base-class isGoToLogin flag is set before the
        // login dialog shows; the dismiss callback does nothing.
        String activityH5Url = SharedPreferencesUtils.getInstance()
                .getString("ACTIVITY_H5_URL", "");
        if (url.equals(activityH5Url) || isArticle()) {
            isGoToLogin = true;
        }
        DialogUtil.showLoginDialog(new DialogUtil.OnDialogDismissListener() {
            @Override
            public void dismiss() {
            }
        });
    }

    @JavascriptInterface
    public void ms_userInteractionClass(String param) {
        try {
            // Missing keys default to 0; the login check comes after parsing, so bad JSON shows
            // the "数据异常" toast even when logged out.
            JSONObject jo = new JSONObject(param);
            int type = jo.optInt("type", 0);
            long messageId = jo.optLong("messageId", 0);

            int targetPlatform = jo.optInt("platform", 0);
            long productId = jo.optLong("productId", 0);
            long moduleProductId = jo.optLong("moduleId", 0);
            long sectionId = jo.optLong("sectionId", 0);
            long accountId = jo.optLong("accountId", 0);
            long courseProductId = jo.optLong("courseId", 0);
            long teachPlanId = jo.optLong("teachPlanId", 0);

            if (!AccountManager.getInstance().isLogin()) {
                LoginActivity.launch(this);
                return;
            }

            NoticUtils.checkEvent(getActivity(), messageId, targetPlatform, type, productId,
                    moduleProductId, sectionId, accountId, courseProductId, teachPlanId);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(WebActivity.this, "数据异常");
        }
    }

    /**
     * 启动微信小程序
     *
     * @param param userName和path
     */
    @JavascriptInterface
    public void launchMiniProgram(String param) {
        LogUtils.e("launchMiniProgram_", "启动小程序:" + param);
        try {
            JSONObject jo = new JSONObject(param);
            // getString throws JSONException if userName or path is missing; the catch only prints
            // the stack trace, so the page gets no feedback.
            String userName = jo.getString("userName");
            String path = jo.getString("path");
            ShareUtil.openWechatMiniProgram(this, userName, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSafeStop() {
        // Adds the time since the last resume to stayTime, then calls the page's putLikeData
        // script function.
        super.onSafeStop();
        calculateStayTime();
        if (webView != null) {
            webView.loadUrl("javascript:putLikeData();");
        }
    }

    @Override
    protected void onPageFinished(WebView webView, String url) {
        // Clears history only once, on the first page finished after the login reload.
        if (needClearHistory) {
            webView.clearHistory();
            needClearHistory = false;
        }
    }

    @Override
    protected void onReceivedTitle(WebView view, String title2) {
        // Any non-empty page title replaces the header text, even when the launch asked to hide
        // the title.
        if (!TextUtils.isEmpty(title2) && textTitle != null) {
            textTitle.setText(title2);
        }
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (needUploadLog) {
            // The start time restarts on each resume, so each resume-to-stop span is counted from
            // its own start.
            startT = SystemClock.elapsedRealtime();
        }
    }

    public static boolean checkIsArticle(String url) {
        // Used both when choosing the launch type and when checking share URLs; an empty or null
        // URL is never an article.
        return !TextUtils.isEmpty(url)
                && url.contains("articleCode")
                && url.contains("articleId");
    }

    private long calculateStayTime() {
        // startT > 0 skips the sum if no resume recorded a start. Integer division drops the
        // remainder, e.g. 2500 ms adds 2 to stayTime; the return is the running total, or 0 when
        // nothing was counted.
        if (needUploadLog && startT > 0) {
            endT = SystemClock.elapsedRealtime();
            long val = (endT - startT) / 1000;
            stayTime += val;
            LogUtils.d("report_", "累计时长:" + stayTime);
            return stayTime;
        }
        return 0;
    }

    @Override
    public void finish() {
        // For logged advertisements the real finish is put off: the stay time is uploaded first,
        // and either callback clears needUploadLog and calls finish again, which then takes the
        // else branch to super.finish.
        if (needUploadLog && isAdvertisement()) {
            calculateStayTime();
            AdvertisementParamBean paramBean = (AdvertisementParamBean) mUrlHandler.getParamBean();
            LogUtils.d("report_", "startTime:" + stayTime + ", advid:" + paramBean.getAdvId());
            Map<String, Object> param = new HashMap<>();
            param.put("advertisementId", paramBean.getAdvId());
            param.put("second", stayTime);
            BizController.getInstance().uploadAdlog(param, new Listener<Object>() {
                @Override
                public void onNext(Controller controller, Object result) {
                    needUploadLog = false;
                    WebActivity.this.finish();
                }

                @Override
                public void onError(Controller controller, ClientException e) {
                    needUploadLog = false;
                    WebActivity.this.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    public void addArticleShareCount(String url) {
        // Reports nothing unless the URL still holds both article markers; the literal "9" and the
        // URL are sent with an empty Listener, so the outcome is ignored.
        if (!checkIsArticle(url)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("type", "9");
        param.put("url", url);
        BizController.getInstance().addArticleShareCount(param, new Listener<>());
    }

    private boolean isArticle() {
        return launchType == TYPE_ARTICLE;
    }

    private boolean isExercise() {
        return launchType == TYPE_EXERCISE;
    }

    private boolean isAdvertisement() {
        return launchType == TYPE_AD;
    }

    private boolean isNormal() {
        return launchType == TYPE_NORMAL;
    }

    private boolean needShare() {
        // Only a share flag of exactly 1 allows a link share; any other value leaves it off.
        return mIsShare == 1;
    }

}
