/*
 * Hosts a web-based exercise or exam page in a WebView and connects it to native screens, sharing,
 * file upload and activity results. Two static launchers build the page URL and pack intent
 * extras; init reads those extras according to the launch source, appends more query parameters,
 * records the result as originalUrl and loads it. The page calls back into the activity through
 * the JavaScript bridge named "Android" to toggle the paper and collect buttons, change the title,
 * share, ask a question or navigate back. The activity calls page functions through javascript:
 * URLs. finish reports a result code chosen by the same launch source that init used.
 */
package com.galvarel.online.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ExamHomeBean;
import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.StringUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.main.view.MyClassActivity;
import com.galvarel.online.ui.request.RequestPublishActivity;
import com.galvarel.online.ui.web.bean.ExerciseParamBean;
import com.galvarel.online.ui.web.controller.ExerciseUrlHandler;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.ScreenShotUtils;
import com.galvarel.online.utils.ShareUtil;
import com.galvarel.online.utils.UrlUtils;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.selectimage.activity.SelectImageActivity;
import com.galvarel.online.widget.selectimage.view.SelectMethodDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are filled in init from the intent extras. onClick, the WebView clients and the
 * bridge methods then read and change them, so init has to run before the page loads.
 */
public class ExerciseH5WebActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ExerciseH5WebActivity.class.getSimpleName();

    /**
     * Intent extra keys shared by the static launchers, which write them, and init, which reads
     * them. A key has to match on both sides or init falls back to the default value.
     */
    private static final String PARAM_RAW_URL = "pram_raw_url";
    private static final String PARAM_URL = "pram_url";
    private static final String PARAM_TITLE = "param_subject_title";
    private static final String PARAM_SUBJECT_ID = "pram_subject_id";
    private static final String PARAM_SUBJECT_LIST = "param_subject_list";
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_BUS_TYPE = "param_bus_type";
    private static final String PARAM_TAG_ID = "param_tag_id";
    private static final String PARAM_PAPER_TYPE_ID = "param_paper_type_id";
    private static final String PARAM_SUBJECT_NAME = "param_subject_name";
    private static final String PARAM_NEED_TITLE = "param_need_title";
    private static final String PARAM_LAUNCH_FROM = "param_launch_from";

    private static final String PARAM_MODULE_TEST_NAME = "param_module_test_name";
    private static final String PARAM_EXAM_ID = "param_exam_id";
    private static final String PARAM_TEST_USER_ID = "param_test_user_id";
    private static final String PARAM_TEST_STATUS = "param_test_status";

    public static final String PARAM_EXAM_BEAN = "param_exam_bean";

    /**
     * RESULT_CODE is set by finish when the activity was opened from the question-bank module.
     * RESULT_CODE_REFRESH_EXERCISE is set when it was opened from the exercise list.
     * RESULT_CODE_REFRESH_EXERCISE has the same value as REQUEST_CODE.
     */
    public static final int REQUEST_CODE = 1112;
    public static final int RESULT_CODE = 1111;
    public static final int RESULT_CODE_REFRESH_EXERCISE = 1112;
    public static final String SCREEN_SHOT_FILE_NAME = "temp_";
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1011;

    private ImageView mIvBack, mIvClose, mIvShare;
    private ImageView mIvPaper;
    private ImageView mIvCollect;
    private ImageView mIvPaperType;// 试卷
    private TextView mTvShare;
    private WebView mWebView;
    private ProgressBar mPbLoading;
    private TextView mTvTitle;
    private LinearLayout mLlCollect;
    /**
     * Copy of the subject-selection intent, with the exam home data added. getExamHome creates it
     * after a successful request, and finish returns it as the result data.
     */
    private Intent dataWithSubject;

    /**
     * The share panel that is currently open. examShareResult closes it before opening a new one,
     * and onConfigurationChanged closes it when the configuration changes.
     */
    private ShareAction mShareAction;
    private SelectMethodDialog mSelectMothedPopupWindow;

    private Activity mActivity;
    private int examMode;

    /**
     * Pending file-chooser callbacks stored by the WebChromeClient. Both the photo-picker callback
     * and onSafeActivityResult deliver the picked image, or null, to whichever of the two is set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    private static final String ANSWERING_URL = "/exam/examPaper";// 答题页面 url结尾
    private static final String EXAM_RESULT_URL = "/exam/result";// 答题结果

    /**
     * Set by getExamHome before it loads a new subject URL. onPageFinished then clears the back
     * history once and resets the flag.
     */
    private boolean needClearHistory = false;
    /**
     * Load progress of the current page. onPageStarted resets it to 0, and after it reaches 100 it
     * stays there until the next page starts.
     */
    private int progress = 0;
    private boolean mChangeTitle = false;// 是否手动修改了标题
    private long mSubjectId;
    private String rawUrl;//原url
    private long mClassTypeId;

    private int mType;// 板块类型
    private boolean mIsCollect = false;// 当前试卷是否收藏过
    private int mBusType;
    private long mTagId;

    private int mPaperTypeId;

    private List<SubjectsBean.ClassSubjectBean> mData;
    private int mLaunchFrom;//启动来源 1001 : 从题库模块启动 , 1002 : 从 ExerciseFragment 启动
    private String mSubjectName;
    private String mTitle;
    private boolean mNeedTittle;// 是否需要标题

    public static final int TYPE_EXERCISE_MODULE = 1001;// 练习模块界面

    public static final int TYPE_EXERCISE = 1002;//  练习界面

    /**
     * 从练习界面启动
     *
     * @param activity
     * @param rawUrl      原url
     * @param mData
     * @param subjectId
     * @param classTypeId
     * @param requestCode requestCode 大于零将使用 startActivityResult , 小于零将使用startActivity
     */
    public static void launch(Activity activity, String rawUrl, List<SubjectsBean.ClassSubjectBean> mData,
                              long subjectId, long classTypeId, int requestCode, String title, int busType,
                              long tagId, int type, String subjectName, ExamHomeBean.ContentListBean item, int subjectTagType, int examType) {
        // Delegates to the full launcher with needTitle set to true, so the page's root title
        // always comes from the title argument.
        launch(activity, rawUrl, mData, subjectId, classTypeId, requestCode, title, busType, tagId, type, subjectName,
                true, item, subjectTagType, examType);

    }

    /**
     * 从练习界面启动
     *
     * @param activity
     * @param rawUrl          原url
     * @param mData
     * @param subjectId
     * @param classTypeId
     * @param requestCode     requestCode 大于零将使用 startActivityResult , 小于零将使用startActivity
     * @param needTitle       是否需要标题
     * @param item            板块信息
     * @param subjectTagType  为 2 时需要加参数
     * @param examType        为 2 时追加 examTYpe 参数
     */
    public static void launch(Activity activity, String rawUrl, List<SubjectsBean.ClassSubjectBean> mData,
                              long subjectId, long classTypeId, int requestCode, String title, int busType,
                              long tagId, int type, String subjectName, boolean needTitle, ExamHomeBean.ContentListBean item,
                              int subjectTagType, int examType) {
        String finalUrl = appendUrl(rawUrl, subjectId, classTypeId);
        // 未登录时没有可用的地址
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }
        // appendUrl already added a query string, so every extra parameter from here on starts
        // with "&".
        if (examType == 2) {// 统考
            finalUrl += "&examTYpe=" + examType;
        }

        // For subjectTagType 2 only, one of two parameter sets is appended. A URL containing
        // "tagMyErrors" takes the caller's busType, tagId and subjectName. Otherwise an item with
        // paperTypeId > 0 supplies its own busType, tagId, paperTypeId and name. If neither
        // applies, the URL is left unchanged.
        if (subjectTagType == 2) {
            if (finalUrl.contains("tagMyErrors")) {
                // 我的错题、我的收藏
                finalUrl += "&busType=" + busType;
                finalUrl += "&tagId=" + tagId;
                finalUrl += "&originOrgType=" + 0;
                finalUrl += "&paperTypeId=" + 0;// 试卷Id
                finalUrl += "&subjectType=" + 0;

                finalUrl += "&title=" + subjectName;// 使用点击时的板块名称

            } else if (item != null && item.getPaperTypeId() > 0) { // 第2套地址
                finalUrl += "&busType=" + item.getBusType();
                finalUrl += "&tagId=" + item.getTagId();
                finalUrl += "&originOrgType=" + 0;
                finalUrl += "&subjectType=" + subjectTagType;
                finalUrl += "&paperTypeId=" + item.getPaperTypeId();// 试卷Id
                finalUrl += "&title=" + item.getName();// 智能组卷，历年真题，标题
            }

        }

        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }

        LogUtils.d(TAG + "init_", "\u6253\u5370url-bean :" + item);
        Intent intent = new Intent(activity, ExerciseH5WebActivity.class);

        // The subject list is packed as a CharSequence array so it fits in the intent. init
        // rebuilds it with CharSequenceArray2list.
        CharSequence[] list = SubjectsBean.ClassSubjectBean.list2CharSequenceArray(mData);

        // Marks the launch as coming from the module. init uses this to read the module extras,
        // and finish uses it to return RESULT_CODE.
        intent.putExtra(PARAM_LAUNCH_FROM, TYPE_EXERCISE_MODULE);// 启动来源 1001 : 从题库模块启动 , 1002 : 从 ExerciseFragment 启动
        intent.putExtra(PARAM_SUBJECT_LIST, list);
        intent.putExtra(PARAM_SUBJECT_ID, subjectId);
        intent.putExtra(PARAM_URL, finalUrl);
        intent.putExtra(PARAM_RAW_URL, rawUrl);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_BUS_TYPE, busType);
        intent.putExtra(PARAM_TAG_ID, tagId);
        intent.putExtra(PARAM_SUBJECT_NAME, subjectName);
        // Stored as a long. init reads it back with getLongExtra and casts it to int.
        intent.putExtra(PARAM_PAPER_TYPE_ID, item != null ? item.getPaperTypeId() : 0L);
        intent.putExtra(PARAM_NEED_TITLE, needTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 作用：如果跳转的Activity在栈顶的时候，不会创建实例，如果没有则跳转
        // requestCode 0 or below uses a plain start, and then the caller gets no result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * @param context
     * @param title       标题
     * @param subjectName 学科名称
     */
    public static void launchFromExercise(Context context, ExerciseBean mExamBean, String title, String subjectName,
                                          long subjectId, int resultCode) {

        // An empty open URL shows a toast and nothing is launched.
        if (TextUtils.isEmpty(mExamBean.getOpenUrl())) {
            ToastUtils.showShort(context, "\u7ec3\u4e60\u5730\u5740\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
            return;
        }
        // The URL gets the exam id as "id" and the subject id, and is passed without a token. For
        // this launch source, init later runs it through ExerciseUrlHandler.appendUrlForLoad.
        String url = UrlUtils.checkUrlStartWithHttp(mExamBean.getOpenUrl());
        url = CommUtils.addUrlPart(url, "id", mExamBean.getExamId());
        url = CommUtils.addUrlPart(url, "subjectId", subjectId + "");

        Intent intent = new Intent(context, ExerciseH5WebActivity.class);
        intent.putExtra(PARAM_SUBJECT_NAME, subjectName);//学科名称
        intent.putExtra(PARAM_TITLE, title);//标题
        intent.putExtra(PARAM_URL, url);//url
        intent.putExtra(PARAM_MODULE_TEST_NAME, mExamBean.getModuleTestName());
        intent.putExtra(PARAM_EXAM_ID, mExamBean.getExamId());
        intent.putExtra(PARAM_TEST_USER_ID, mExamBean.getTestUserId());
        intent.putExtra(PARAM_TEST_STATUS, mExamBean.getTestStatus());
        intent.putExtra(PARAM_LAUNCH_FROM, TYPE_EXERCISE);// 启动来源 1001 : 从题库模块启动 , 1002 : 从 ExerciseFragment 启动

        // The context is cast to Activity for startActivityForResult, so callers must pass an
        // Activity. resultCode is used as the request code.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 作用：如果跳转的Activity在栈顶的时候，不会创建实例，如果没有则跳转

        ((Activity) context).startActivityForResult(intent, resultCode);
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Slow whole-document drawing has to be enabled before any WebView is created, so it is
        // called before setContentView inflates the layout that contains the WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_exercise_web);
        // 设置透明状态栏
        int color = getResources().getColor(R.color.transparent);// 透明
        mActivity = this;
        // Sets a transparent, light-mode status bar. The color is read from resources before
        // mActivity is assigned, but the bar itself is styled through getActivity.
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        //开始练习
        MobclickAgent.onEvent(getActivity(), Umeng.K_DoExercises);

        // initView has to run first because init uses mIvPaper, mWebView and mTvTitle, and it is
        // init that loads the first URL.
        initView();
        init();
        initEvent();

        // The photo-picker launcher is registered only on Android 10 and above.
        // openImageChooserActivity uses it under the same version check, and older versions go
        // through SelectImageActivity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android 10 及以上
            //注册一个选择返回值处理回调
            pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Delivers the picked image to whichever chooser callback is pending. A null uri,
                // meaning the picker was cancelled, is passed on as null so the page's file input
                // finishes either way.
                if (uri != null) {

                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                    }

                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(uri);
                    }
                } else {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }

                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                }

            });
        }

    }

    @Override
    protected int setLayoutResId() {
        // The layout is set in onSafeCreate with setContentView, and this method returns -1
        // instead of a layout id.
        return -1;
    }

    private void initEvent() {

    }

    private void initView() {
        mTvTitle = findViewById(R.id.textTitle);
        mTvShare = findViewById(R.id.tv_share);

        mIvBack = findViewById(R.id.imageBack);
        mIvClose = findViewById(R.id.imageClose);
        mIvShare = findViewById(R.id.imageShare);
        mWebView = findViewById(R.id.webView);
        mPbLoading = findViewById(R.id.pb_loading);
        mLlCollect = findViewById(R.id.ll_collect);
        mIvPaper = findViewById(R.id.iv_paper);
        mIvCollect = findViewById(R.id.iv_collect);

        mIvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mIvPaper.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);
    }


    /**
     * Appends busType and tagId only when each is positive, and returns null for a null or empty
     * URL. For example, ("u?a=1", 2, 0) gives "u?a=1&busType=2", because a tagId of 0 is skipped.
     */
    public String appenExtraParam(String url, int busType, long tagId) {
        // Callers only pass URLs that already have a query part, which is why both parameters
        // start with "&".
        if (TextUtils.isEmpty(url)) return null;

        // busType 、 tagId
        String url2 = url;
        if (busType > 0) {
            url2 += "&busType=" + busType;
        }
        if (tagId > 0) {
            url2 += "&tagId=" + tagId;
        }
        return url2;
    }

    /**
     * Builds the base page URL: the http check on rawUrl, then subjectId, classTypeId and the
     * login token. It returns null when the user is not logged in, and launch and getExamHome both
     * treat null as "do not load".
     */
    public static String appendUrl(String rawUrl, long subjectId, long classTypeId) {
        String finalUrl = UrlUtils.checkUrlStartWithHttp(rawUrl);
        // Picks "?" or "&" depending on whether the URL already has a query string. For example,
        // "a?x=1" becomes "a?x=1&subjectId=…".
        finalUrl += finalUrl.contains("?") ? "&" : "?";
        finalUrl += "subjectId=" + subjectId;
        finalUrl += "&classTypeId=" + classTypeId;
        // The string is built first and discarded when there is no login, so a logged-out call
        // always returns null.
        if (AccountManager.getInstance().isLogin()) {
            finalUrl += "&token=" + AccountManager.getInstance().getLoginAccount().getToken();
        } else {
            finalUrl = null;
        }
        return finalUrl;
    }

    private void init() {
        // The title and URL extras are read for both launch sources. The remaining extras are read
        // only in the branch that matches PARAM_LAUNCH_FROM, which defaults to -1 so that neither
        // branch runs.
        mTitle = getIntent().getStringExtra(PARAM_TITLE);
        String finalUrl = getIntent().getStringExtra(PARAM_URL);// 最终的url
        LogUtils.d(TAG + "init_", "\u6253\u5370url :" + finalUrl);

        // mNeedTittle defaults to false, so a launch from the exercise list never restores mTitle
        // in onPageFinished or onReceivedTitle.
        mLaunchFrom = getIntent().getIntExtra(PARAM_LAUNCH_FROM, -1);// 启动来源 1001 : 从题库模块启动 , 1002 : 从 ExerciseFragment 启动
        mNeedTittle = getIntent().getBooleanExtra(PARAM_NEED_TITLE, false);// 是否需要标题

        // Exercise-list launch: builds an ExerciseParamBean from the exam extras, which default to
        // -1 when missing, and lets ExerciseUrlHandler append its parameters to the URL.
        if (launchFromExerciseFragment()) {
            LogUtils.d(TAG + "init_", "ExerciseFragment \u8fdb\u6765");

            mSubjectName = getIntent().getStringExtra(PARAM_SUBJECT_NAME);// 学科名称
            String moduleTestName = getIntent().getStringExtra(PARAM_MODULE_TEST_NAME);// 模拟考试名称
            long mExamId = getIntent().getLongExtra(PARAM_EXAM_ID, -1);
            long mTestUserId = getIntent().getLongExtra(PARAM_TEST_USER_ID, -1);
            int mTestStatus = getIntent().getIntExtra(PARAM_TEST_STATUS, -1);

            ExerciseParamBean mBean = new ExerciseParamBean(finalUrl, 0, moduleTestName, null,
                    mExamId, mTestUserId, mTestStatus);

            ExerciseUrlHandler urlHandler = new ExerciseUrlHandler(mBean);
            finalUrl = urlHandler.appendUrlForLoad(finalUrl);
        }

        // Module launch: keeps rawUrl, mType, the subject and the paging fields so that
        // getExamHome can rebuild the URL later for another subject.
        if (launchFromModule()) {
            LogUtils.d(TAG + "init_", "\u4ece\u9898\u5e93\u6a21\u5757\u8fdb\u6765");
            mType = getIntent().getIntExtra(PARAM_TYPE, 0);
            //原url
            rawUrl = getIntent().getStringExtra(PARAM_RAW_URL);
            //当前学科名称
            mSubjectName = getIntent().getStringExtra(PARAM_SUBJECT_NAME);
            mSubjectId = getIntent().getLongExtra(PARAM_SUBJECT_ID, -1);
            // launch 以 long 类型传入
            mPaperTypeId = (int) getIntent().getLongExtra(PARAM_PAPER_TYPE_ID, 0L);
            mTagId = getIntent().getLongExtra(PARAM_TAG_ID, 0);
            mBusType = getIntent().getIntExtra(PARAM_BUS_TYPE, 0);


            // Turns the CharSequence array written by launch back into the subject list.
            CharSequence[] list = getIntent().getCharSequenceArrayExtra(PARAM_SUBJECT_LIST);
            mData = SubjectsBean.ClassSubjectBean.CharSequenceArray2list(list);

            // For example, busType 2 and tagId 0 add only "&busType=2".
            finalUrl = appenExtraParam(finalUrl, mBusType, mTagId);
            LogUtils.d(TAG + "_", "url :" + finalUrl);

            // A paper type id above 0 shows the blue paper icon, and 0 shows the yellow one.
            if (mPaperTypeId > 0) {// 确定为历年真题，智能组卷模式
                mIvPaper.setImageResource(R.mipmap.ic_paper_blue);
            } else {
                mIvPaper.setImageResource(R.mipmap.ic_paper_yellow);
            }
        }

        // The WebView settings and clients have to be in place before loadUrl, or the first page
        // would load without JavaScript or the bridge.
        initWebView();
        //租户身份 originOrgType
        finalUrl += "&originOrgType=" + AccountManager.getInstance().getCurrentTenantOriginOrgType();
        // The exact string loaded here, including originOrgType, is what goBack compares the
        // current URL against to decide whether to close the screen.
        this.originalUrl = finalUrl;
        mWebView.loadUrl(finalUrl);
        mTvTitle.setText(mTitle);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * True only when launch set PARAM_LAUNCH_FROM to 1001.
     */
    private boolean launchFromModule() {
        return TYPE_EXERCISE_MODULE == mLaunchFrom;
    }

    private boolean launchFromExerciseFragment() {
        return TYPE_EXERCISE == mLaunchFrom;
    }

    /**
     * Configures the WebView and installs two clients. The WebViewClient drives the progress bar,
     * the title and the share button. The second WebChromeClient replaces the plain one set on the
     * first line and adds titles, progress and file choosing.
     */
    private void initWebView() {
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //设置可以支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//是否显示缩放按钮
        //设置编码
        settings.setDefaultTextEncodingName("gbk");
        //设置http与https混用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //禁用“通用访问模式”,禁止JS获取file://协议URL来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        //数据库存储
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        // LOAD_NO_CACHE makes every load, including the reload in getExamHome, fetch from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //setJavaScriptEnabled js相关
        settings.setJavaScriptEnabled(true);
        // JavaScript is enabled just above because the page uses the "Android" bridge added at the
        // end of this method, and the native side calls page functions through javascript: URLs.
        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 多种拦截 不同api
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView open the link itself. The progress bar is reset
                // first so the new navigation starts from 0. Both overloads behave the same way
                // for different API levels.
                mPbLoading.setProgress(0);
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mPbLoading.setProgress(0);
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.d(TAG + "_", "onPageStarted():" + s);
                // Every new page hides the paper and collect bar and shows the title again, which
                // undoes showBtn and showAllBtn. The page has to call them again after each load.
                progress = 0;

                if (mLlCollect.getVisibility() == View.VISIBLE) {
                    mLlCollect.setVisibility(View.GONE);
                }

                if (mTvTitle.getVisibility() == View.GONE) {
                    mTvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtils.d(TAG + "_", "onPageFinished():" + s);
                mPbLoading.setProgress(100);
                mPbLoading.setVisibility(View.INVISIBLE);

                // When there is no back history, the page is the root page, and it gets the title
                // passed at launch. This happens only if mNeedTittle is set.
                if (!webView.canGoBack()) {
                    if (mNeedTittle) {
                        mTvTitle.setText(mTitle);// 不显示标题则不需要显示任何文本
                    }
                }
                // Clearing history here, after the load finishes, removes the previous subject's
                // entries so that goBack cannot return to them.
                if (needClearHistory) {
                    webView.clearHistory();
                    needClearHistory = false;
                }

                // The share text is shown only on pages whose URL contains "/exam/result", and it
                // is hidden on every other page.
                mTvShare.setVisibility(View.INVISIBLE);// 默认隐藏
                if (!TextUtils.isEmpty(s) && s.contains(EXAM_RESULT_URL)) {
                    mTvShare.setVisibility(View.VISIBLE);// 结果页面显示分享按钮
                } else {
                    if (mTvShare.getVisibility() == View.VISIBLE) {
                        mTvShare.setVisibility(View.GONE);// 非结果页面隐藏分享按钮
                    }
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Pages below the root show their own document title unless showBtn set
                // changeTitle to "true". The root page shows mTitle, or keeps the current text
                // when mNeedTittle is false.
                if (webView.canGoBack()) {
                    if (!mChangeTitle) {
                        mTvTitle.setText(s);
                    }
                } else {
                    if (mNeedTittle) {
                        mTvTitle.setText(mTitle);// 不显示标题则不需要显示任何文本
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // progress follows newProgress only while it is below 100, so once it reaches 100
                // it stays there until onPageStarted resets it.
                if (progress < 100) {
                    progress = newProgress;
                }
                // The bar becomes visible again for any value under 100. Only onPageFinished hides
                // it.
                if (newProgress < 100) mPbLoading.setVisibility(View.VISIBLE);
                mPbLoading.setProgress(newProgress);

            }

            //For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the callback and returns true, which tells the WebView the app will
                // answer later. The answer comes from the photo picker or onSafeActivityResult,
                // after the permission request succeeds.
                mUploadCallbackAboveL = filePathCallback;
                requestPermission();
                return true;

            }

            //For Android >= 3.0
            public void openFileChooser(ValueCallback<Uri> openFileChooser) {
                // These openFileChooser overloads have no @Override because they are not part of
                // the public WebChromeClient API. They are kept with these exact signatures for
                // older WebView versions, and each one only stores the single-Uri callback and
                // asks for permission.
                mUploadMessage = openFileChooser;
                requestPermission();
            }

            //For Android >= 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                requestPermission();
            }

            //For Android >= 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                requestPermission();
            }
        });
        // Exposes every @JavascriptInterface method of this activity to the page as
        // window.Android. Those calls arrive on a background thread, which is why the bridge
        // methods post their view changes to the UI thread.
        mWebView.addJavascriptInterface(this, "Android");
    }


    private void openImageChooserActivity() {
        // Android 10 and above use the system photo picker limited to images. Older versions open
        // SelectImageActivity with one selection allowed and request code 1001, which
        // onSafeActivityResult handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android 10 及以上
            PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder();
            PickVisualMediaRequest request = builder.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
            pickMedia.launch(request);
        } else {
            //photo-支数限制
            Intent photoSelectIntent = new Intent(getActivity(), SelectImageActivity.class).putExtra("SELECT_NUM", 1);
            getActivity().startActivityForResult(photoSelectIntent, 1001);
        }


    }

    @JavascriptInterface
    public void appLog(String str) {
        LogUtils.d(TAG + "_", str);
    }

    @JavascriptInterface
    public void examShareResult(String imgUrlWithBase) {
        // Expects a data URL from the page. An empty string is ignored.
        if (StringUtils.isEmpty(imgUrlWithBase)) {
            return;
        }
        // Everything after "base64," is decoded. For "data:image/png;base64,AAAA" the index is 15,
        // so decoding starts at 22, the first payload character.
        int index = imgUrlWithBase.indexOf("base64,");

        String substring = imgUrlWithBase.substring(index + 7);// +7 -> 去掉 base64, 本身长度
        byte[] bytesDecode = Base64.decode(substring, Base64.DEFAULT);//Base64 解码

        //关闭之前的分享
        if (mShareAction != null) {
            // Only one share panel is kept open. The previous one is closed and dropped before the
            // new bitmap share starts, and the listener below only logs the outcome.
            mShareAction.close();
            mShareAction = null;
        }

        //分享
        mShareAction = ShareUtil.shareBitmap(this, bytesDecode, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调
                LogUtils.d("share_", "onStart:" + share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                //分享成功的回调
                LogUtils.d("share_", "onResult:" + share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                //分享失败的回调
                LogUtils.d("share_", "onError:" + share_media.toString());
                LogUtils.d("share_", "onError:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                //分享取消的回调
                LogUtils.d("share_", "onCancel:" + share_media.toString());
            }
        });
    }

    @JavascriptInterface
    public void htmlShare(String jsonStr) {
        try {
            // Expects a JSON object with "type" and "data", and with "title" and "content" for
            // type 1. A missing type becomes 0 and falls to the unknown-type toast, and malformed
            // JSON shows a toast in the catch block.
            JSONObject jsonObject = new JSONObject(jsonStr);
            int format = jsonObject.optInt("type", 0);
            String data = jsonObject.optString("data");

            // Every share type needs data, so an empty value stops here with a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showShort(this, "\u6570\u636e\u5f02\u5e38");
                return;
            }

            UMShareListener listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastUtils.showLong(getActivity(), "\u60a8\u5df2\u7ecf\u5b8c\u6210\u5206\u4eab\u4e86");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtils.showLong(getActivity(), "\u5206\u4eab\u5931\u8d25");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.showLong(getActivity(), "\u5206\u4eab\u5931\u8d25");
                }
            };

            // Type 1 shares title and content together with data. Type 2 passes data to
            // shareBitmap as a string. Type 3 decodes a base64 data URL the same way
            // examShareResult does.
            switch (format) {
                case 1:// 文本
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("content");
                    ShareUtil.share(getActivity(), title, content, data, listener, false);
                    break;
                case 2:// 图片
                    ShareUtil.shareBitmap(getActivity(), data, listener);
                    break;
                case 3:// 图片
                    int index = data.indexOf("base64,");
                    String substring = data.substring(index + 7);// +7 -> 去掉 base64, 本身长度

                    byte[] bytesDecode = Base64.decode(substring, Base64.DEFAULT);//Base64 解码

                    ShareUtil.shareBitmap(this, bytesDecode, listener);
                    break;

                default:
                    ToastUtils.showShort(this, "\u672a\u77e5\u5206\u4eab\u7c7b\u578b");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "\u6570\u636e\u5f02\u5e38");
        }
    }

    @JavascriptInterface
    public void showBtn(String isPaper, String isCollect, String notSubject, String changeTitle, String title) {// 开启收藏按钮游览

        // Each flag is true only for the exact string "true". Null or any other text counts as
        // false.
        boolean showPaper = "true".equals(isPaper);
        boolean showCollect = "true".equals(isCollect);
        boolean showSubject = "true".equals(notSubject);
        boolean changeT = "true".equals(changeTitle);

        // Stored for onReceivedTitle: while it is true, pages below the root keep the title set
        // here instead of their document title.
        mChangeTitle = changeT;// 是否手动修改了标题

        LogUtils.d(TAG + "_", "showBtn()->paper : " + showPaper + " --collect : " + showCollect
                + " --subject : " + showSubject + " --changeT : " + changeT + " --title : " + title + " --");

        // The flags are evaluated on the bridge thread and applied on the UI thread. The bar is
        // shown when at least one of its two buttons is shown.
        runOnUiThread(() -> {
            // 显示某个按钮则对应的勾上即可
            mLlCollect.setVisibility((showPaper || showCollect) ? View.VISIBLE : View.GONE);

            mIvPaper.setVisibility(showPaper ? View.VISIBLE : View.GONE);
            mIvCollect.setVisibility(showCollect ? View.VISIBLE : View.GONE);

            if (changeT) {
                mTvTitle.setText(title);
            }
        });
    }

    @JavascriptInterface
    public void isPaperCollected(String isCollected) {// 试卷是否被收藏过
        boolean isCollect = "true".equals(isCollected);// 是否被收藏过

        // The log prints the previous stored state next to the new one, because mIsCollect is
        // assigned only at the end.
        LogUtils.d(TAG + "_", "isPaperCollected ->" + mIsCollect + "- " + isCollect);

        runOnUiThread(() -> {
            // The icon changes only while the collect button is visible. The stored flag is
            // updated either way.
            if (mIvCollect.getVisibility() == View.VISIBLE) {
                int imageId = isCollect ? R.mipmap.ic_collected : R.mipmap.ic_uncollect;
                mIvCollect.setImageResource(imageId);
            }
        });

        mIsCollect = isCollect;
    }

    @JavascriptInterface
    public void showAllBtn() {// 显示所有按钮
        // Shows the bar and both buttons, and hides the title. The next onPageStarted hides the
        // bar and shows the title again.
        LogUtils.d(TAG + "_", "showAllBtn()=> " + Thread.currentThread().getName());
        runOnUiThread(() -> {
            mLlCollect.setVisibility(View.VISIBLE);
            mIvPaper.setVisibility(View.VISIBLE);
            mIvCollect.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
        });
    }

    /**
     * Set by init to the first loaded URL. goBack closes the screen when the WebView is back at
     * this exact string.
     */
    String originalUrl;// 最开始的那个Url

    @JavascriptInterface
    public void goBack() {
        // Bridge calls arrive off the main thread, and WebView methods must run on the UI thread,
        // so the call re-posts itself and returns. The back key and the back button already run on
        // the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::goBack);
            return;
        }
        // Any back action hides the paper and collect bar first.
        if (mLlCollect.getVisibility() == View.VISIBLE) {
            mLlCollect.setVisibility(View.GONE);
        }
        // With no back history, or after the WebView has been destroyed, back simply finishes the
        // activity.
        if (mWebView != null && mWebView.canGoBack()) {
            // Reaching the originally loaded URL closes the screen instead of stepping back.
            if (mWebView.getUrl().equals(originalUrl)) {// 回到最初的地址
                finish();
                return;
            }
            if (mWebView.getUrl().contains(EXAM_RESULT_URL)) {// 答题结果页面直接退出，删除答题历史
                // On a result page opened from the module, the back history is scanned so that
                // back never lands on an answering page again.
                if (launchFromModule()) {// 练习模块进入,则判断是否删除答题历史
                    WebBackForwardList backForwardList = mWebView.copyBackForwardList();
                    if (backForwardList.getSize() > 1) {
                        // The count goes down by one for each history entry whose URL contains
                        // "/exam/examPaper". For example, [original, examPaper, result] gives -1
                        // and reloads originalUrl, while [original, list, result] gives 0 and
                        // goBackOrForward(-1) steps back one entry.
                        int dangerUrlCount2 = 0;
                        for (int i = 0; i < backForwardList.getSize(); i++) {
                            WebHistoryItem item = backForwardList.getItemAtIndex(i);
                            item.getUrl();
                            if (item.getUrl().contains(ANSWERING_URL)) {// 答题历史地址
                                dangerUrlCount2--;
                            }
                        }

                        if (dangerUrlCount2 < 0) {
                            mWebView.loadUrl(originalUrl);
                        } else {
                            mWebView.goBackOrForward(dangerUrlCount2 - 1);
                        }
                        return;
                    }
                }
                finish();
            }
            // For pages that are not result pages, this is an ordinary single step back in the
            // WebView history.
            mWebView.goBack();
        } else {
            finish();
        }
    }

    private void requestPermission() {
        // Asks for storage write permission with an explanation message that includes the app
        // name. Only onSuccess opens the image chooser.
        String message = AppUtils.getAPPName(this) + "\u60f3\u8bbf\u95ee\u4f60\u7684\u7167\u7247\uff0c\u4ee5\u4fbf\u4e8e\u4f60\u9009\u62e9\u4e0a\u4f20\u76f8\u5173\u56fe\u7247";
        requestPermission(message, new PermissionHandler.IPermissionResult() {
            @Override
            public void onSuccess() {
                openImageChooserActivity();
            }

            @Override
            public void onError() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @JavascriptInterface
    public void setTitle(String title) {
        // Title changes from the page are posted to the UI thread.
        runOnUiThread(() -> mTvTitle.setText(title));
    }

    @JavascriptInterface
    public void goToMyClass() {// 去我的班级(我的课程)
        // Opens the class screen, records an analytics event and closes this page. finish still
        // sets the result for the launch source.
        MyClassActivity.launch(this);
        MobclickAgent.onEvent(getActivity(), Umeng.K_ClickMyClass, "\u9898\u5e93H5\u9875\u9762");
        finish();
    }

    @JavascriptInterface
    // 计算正确率
    public void correctPercentage(String percentage) {
        LogUtils.d(TAG, "correctPercentage() : " + percentage);

        String newPercentage;
        // Accepts values with or without "%". For example, "85%" becomes "85" and then 85.0.
        if (percentage.contains("%")) {
            newPercentage = percentage.replace("%", "");// 正确率，不带%
        } else {
            newPercentage = percentage;
        }

        double per;
        // Text that cannot be parsed falls back to 60, so it gets the lower-score label.
        try {
            per = Double.valueOf(newPercentage);
        } catch (Exception e) {
            per = 60;
        }

        final double finalPer = per;
        // Scores below 80 get the first label and 80 or above get the second, set on the UI thread
        // through the view's post.
        mTvShare.post(new Runnable() {
            @Override
            public void run() {
                if (finalPer < 80) {
                    mTvShare.setText("\u8003\u795e\u4fdd\u4f51");
                } else {
                    mTvShare.setText("\u70ab\u8000\u4e00\u4e0b");
                }
            }
        });

    }

    @Override
    public void finish() {
        // The result code depends on the launch source. A module launch returns RESULT_CODE, with
        // dataWithSubject only if getExamHome succeeded. An exercise-list launch returns
        // RESULT_CODE_REFRESH_EXERCISE. Any other source sets no result.
        if (launchFromModule()) {
            if (dataWithSubject != null) {
                setResult(RESULT_CODE, dataWithSubject);// 考试table...
            } else {
                setResult(RESULT_CODE);
            }
        }
        if (launchFromExerciseFragment()) {
            setResult(RESULT_CODE_REFRESH_EXERCISE);
        }
        super.finish();
    }

    public Uri getUriByPicPath(String filePath) {
        //content://media/external/images/media
        Uri uriTarget = Uri.parse("content://media/external/images/media");
        // Looks up a file path in the external image store and returns its content Uri. The query
        // returns all external images sorted by bucket name, and the DATA column is compared with
        // filePath row by row.
        Cursor imageCursor = this.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, "bucket_display_name");
        //遍历相册游标
        imageCursor.moveToFirst();
        while (!imageCursor.isAfterLast()) {
            //找寻指定相片
            if (filePath.equals(imageCursor.getString(imageCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA)))) {
                int id = imageCursor.getInt(imageCursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                //此处得到 uri = content://media/external/images/media/{id}
                return Uri.withAppendedPath(uriTarget, "" + id);
            }
            imageCursor.moveToNext();
        }
        //未有指定相片返回null
        return null;
    }


    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001, from the older image picker, is handled.
        switch (requestCode) {
            case 1001:
                // SelectImageActivity reports success with result code 1001 and a list of paths
                // under "SELECTED_IMAGE". Only the first path is used.
                if (resultCode == 1001) {
                    List<String> images = (List<String>) data.getSerializableExtra("SELECTED_IMAGE");
                    if (images != null && images.size() > 0) {
                        // If the path is not in the media store, this Uri is null and the
                        // callbacks receive null or an array holding null.
                        Uri uri = getUriByPicPath(images.get(0));
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        }

                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(uri);
                        }
                    }
                } else {
                    // Any other result code tells the pending chooser callbacks that nothing was
                    // picked.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }

                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                }
                break;
        }
    }


    @JavascriptInterface
    public void goToPutQuestion(String json) {//source,subjectId,examId,examPaperId,examQuestionId 提问
        Log.w("TTT", "goToPutQuestion:" + json);
        try {
            // Expects source, subjectId, examId, examPaperId and examQuestionId. Missing numbers
            // default to 0, and malformed JSON goes to the catch block, which shows a toast.
            JSONObject jsonObject = new JSONObject(json);
            String source = jsonObject.optString("source");
            long subjectId = jsonObject.optLong("subjectId", 0);
            long examId = jsonObject.optLong("examId", 0);
            long examPaperId = jsonObject.optLong("examPaperId", 0);
            long examQuestionId = jsonObject.optLong("examQuestionId", 0);
            //需要登录
            if (!AccountManager.getInstance().isLogin()) {
                //登录
                LoginActivity.launch(this);
            } else {//已经登录
                // Logged-out users are only sent to the login screen and the question is not
                // started. Logged-in users first get the column for the subject from the server.
                Map<String, Object> map = new HashMap<>();
                map.put("subjectId", subjectId);
                BizController.getInstance().getColumnBySubjectId(map, new Listener<RequestSubjectBean>() {
                    @Override
                    public void onStart(Controller controller) {
                        super.onStart(controller);
                        showLoading();
                    }

                    @Override
                    public void onError(Controller controller, ClientException e) {
                        super.onError(controller, e);
                        stopLoading();
                        showTip(e.getDetail());
                    }

                    @Override
                    public void onNext(Controller controller, RequestSubjectBean requestSubjectBean) {
                        super.onNext(controller, requestSubjectBean);
                        stopLoading();
                        // The column is usable only when it is non-null with a non-zero id.
                        // Anything else shows an error tip.
                        if (requestSubjectBean != null && requestSubjectBean.getId() != 0) {
                            // 模块下提问
                            String screenShotName = SCREEN_SHOT_FILE_NAME + System.currentTimeMillis() + ".jpg";
                            // The screenshot goes to the app's external files directory under a
                            // new name each time, for example temp_123.jpg, and the path is passed
                            // to the publish screen.
                            String imgPath = mActivity.getExternalFilesDir(null).getPath() + File.separator + screenShotName;
                            ScreenShotUtils.screenShot(mActivity, imgPath);// 截屏
                            RequestPublishActivity.launch(getActivity(), requestSubjectBean, source,
                                    subjectId, 0, 0, examId, examPaperId, examQuestionId, imgPath);
                        } else {
                            showTip("\u677f\u5757\u4fe1\u606f\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
                        }
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "\u6570\u636e\u5f02\u5e38");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same history rules as goBack instead of closing the activity
        // directly, and returns true to consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onSafeStop() {
        super.onSafeStop();
        // Each time the activity stops, the page's putLikeData function is called, as long as the
        // WebView has not been destroyed.
        if (mWebView != null) {//退出答题页面调用js
            mWebView.loadUrl("javascript:putLikeData();");
        }
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // The WebView is destroyed and the field set to null, so the null checks in goBack,
        // callJsGenerateImage, clickBtnPaper, clickBtnCollect and getExamHome skip work
        // afterwards.
        if (null != mWebView) {
            mWebView.destroy();
            mWebView = null;
        }
        // Releases the share API resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open share panel is closed when the configuration changes. The field keeps its
        // reference.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }


    @Override
    public void onClick(View view) {
        // Back uses the WebView history, close finishes directly, and the share, paper and collect
        // controls call page functions.
        switch (view.getId()) {
            case R.id.imageBack:
                goBack();
                break;
            case R.id.imageClose:
                finish();
                break;
            case R.id.tv_share:// 分享
                callJsGenerateImage();
                break;
            case R.id.iv_paper:
                clickBtnPaper();
                break;
            case R.id.iv_collect:
                clickBtnCollect();
                break;
        }
    }


    private void callJsGenerateImage() {
        // Requires a live WebView and a logged-in account, because the image shows the account's
        // photo and nickname.
        if (mWebView == null || !AccountManager.getInstance().isLogin()) return;

        Account loginAccount = AccountManager.getInstance().getLoginAccount();
        // A null nickname or photo is replaced by a fixed default before the values go into the
        // script call.
        String nickName = loginAccount.getNickName() == null ? "\u5b66\u5458" : loginAccount.getNickName();
        String photo = loginAccount.getPhoto() == null ? "http://cdn.example/bizfile/default_avatar.png"
                : loginAccount.getPhoto();

        // The share text is the subject name, which init sets for both launch sources.
        String title = mSubjectName;

        // The values are placed inside single-quoted JavaScript string arguments, so single quotes
        // are removed from the nickname and title. For example, nickname "O'Neil" and title "Math"
        // give generateImg('photo','ONeil','Math').
        String param = "'" + photo + "','" + removeInvalidInChar(nickName) + "','" + removeInvalidInChar(title) + "'";// 头像-姓名-分享文字
        String url = "javascript:generateImg(" + param + ")";

        LogUtils.d(TAG, "param : " + param);
        LogUtils.d(TAG, "url : " + url);

        // From KitKat on, evaluateJavascript runs the call and logs its return value. Older
        // versions run it by loading the javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.d(TAG, "result : " + s);
                }
            });
        } else {
            mWebView.loadUrl(url);
        }
    }

    private void clickBtnPaper() {
        // Forwards a paper-button tap to the page's clickBtnPaper function, only while logged in
        // and the WebView exists.
        if (mWebView == null || !AccountManager.getInstance().isLogin()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:clickBtnPaper()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.d(TAG, "result : " + s);
                }
            });
        } else {
            mWebView.loadUrl("javascript:clickBtnPaper()");
        }
    }

    private void clickBtnCollect() {
        // Forwards a collect-button tap to the page's clickCollect function under the same login
        // and WebView conditions as clickBtnPaper.
        if (mWebView == null || !AccountManager.getInstance().isLogin()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:clickCollect()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.d(TAG, "result : " + s);
                }
            });
        } else {
            mWebView.loadUrl("javascript:clickCollect()");
        }
    }

    private String removeInvalidInChar(String str) {
        // Removes every single quote so the text can sit inside a single-quoted script argument.
        if (str.contains("'")) {
            str = str.replaceAll("'", "");
        }

        return str;
    }

    /**
     * 获取考试table
     */
    public void getExamHome(Intent data) {
        // Reads the chosen subject from "param_selected_subject" and does nothing if the intent or
        // the subject is missing.
        if (data == null) return;

        // The extra is cast to SubjectsBean.ClassSubjectBean, so the sender must put an object of
        // that type.
        Serializable selectedSubject = data.getSerializableExtra("param_selected_subject");// 选择的科目
        if (selectedSubject == null) {
            return;
        }
        SubjectsBean.ClassSubjectBean subjectBean = (SubjectsBean.ClassSubjectBean) selectedSubject;

        long subjectId = subjectBean.getId();
        long classTypeId = subjectBean.getClassTypeId();
        long teachPlanId = subjectBean.getTeachPlanId();

        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);
        // classTypeId is sent only when it is positive. subjectId and teachPlanId are always sent.
        if (classTypeId > 0) {
            map.put("classTypeId", classTypeId);
        }
        map.put("teachPlanId", teachPlanId);
        BizController.getInstance().getExamHome(map, new Listener<ExamHomeBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ExamHomeBean bean) {
                super.onNext(controller, bean);

                // On success, a copy of the incoming intent with the exam home data is kept for
                // finish, and the new subject id replaces mSubjectId before any URL is rebuilt.
                dataWithSubject = new Intent(data);
                mSubjectId = subjectId;
                dataWithSubject.putExtra(PARAM_EXAM_BEAN, bean);// 考试table

                if (mWebView == null) {
                    return;
                }

                // Without a positive module type from init, the matching content item cannot be
                // found, so the page is not reloaded.
                if (mType <= 0) {// 类型无法判断
                    return;
                }

                String newUrl = null;
                boolean isContain = false;
                // The first content item whose type equals mType supplies the class type id,
                // busType and tagId. For example, with mType 3 and item types [1, 3], the second
                // item is used.
                for (ExamHomeBean.ContentListBean item : bean.getContentList()) {
                    if (item.getType() != mType) {
                        continue;
                    }

                    mClassTypeId = classTypeId;
                    mBusType = item.getBusType();
                    mTagId = item.getTagId();

                    // The URL is rebuilt from rawUrl in the same steps as at launch: appendUrl,
                    // then appenExtraParam. It comes out empty when the user is logged out, and
                    // then nothing is loaded.
                    String finalUrl = appendUrl(rawUrl, mSubjectId, mClassTypeId);
                    finalUrl = appenExtraParam(finalUrl, mBusType, mTagId);
                    newUrl = finalUrl;
                    isContain = true;
                    break;
                }

                // If no item matches, the URL is rebuilt with the new subject and the class type
                // id, busType and tagId that were already stored.
                if (!isContain) {
                    String url = appendUrl(rawUrl, mSubjectId, mClassTypeId);
                    url = appenExtraParam(url, mBusType, mTagId);
                    newUrl = url;
                }

                if (!TextUtils.isEmpty(newUrl)) {

                    // Set before loading so that onPageFinished for the new subject clears the old
                    // subject's history.
                    needClearHistory = true;

                    LogUtils.d(TAG + "_", "url :" + newUrl);
                    // Loads the new subject URL, then asks the page to reload itself through a
                    // javascript: call.
                    mWebView.loadUrl(newUrl);
                    mWebView.loadUrl("javascript:window.location.reload( true )");// 重新加载最后的url
                }
            }
        });

    }
}
