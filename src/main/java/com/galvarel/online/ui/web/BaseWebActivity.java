/*
 * Hosts an embedded web page for subclasses: onSafeCreate reads the "url" extra, strips its title
 * parameter and adds isApp, appType and, when logged in, a token before the WebView loads it.
 * Subclasses supply the share action, URL changes, share-button visibility and page callbacks
 * through abstract hooks, while this class wires up page progress, titles, back navigation and
 * full-screen video. The page calls native code through the object exposed as "Android", which can
 * close the screen, prompt login, open a PDF, share, or open a download link. File choosers store
 * the page's callback, ask for storage permission, then answer with an image from the system photo
 * picker or SelectImageActivity.
 */
package com.galvarel.online.ui.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.download.DownloadListener;
import com.galvarel.controller.download.DownloadUtil;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.ui.PDFActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.ShareUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.selectimage.activity.SelectImageActivity;
import com.galvarel.online.widget.selectimage.view.SelectMothedPopupWindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseWebActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * One shared match-parent layout, used both to add the custom view to its holder and to add
     * the holder to the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Holds the full-screen custom view while it is shown; it is attached to the window's decor
     * view, not to the activity layout.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Non-null only while a full-screen view is shown; showCustomView uses it to reject a second
     * view, and hideCustomView uses it to know whether there is anything to remove.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;



    /**
     * The "url" extra set here is the one onSafeCreate reads; clazz should be a concrete subclass,
     * because this class is abstract.
     */
    public static void launch(Context context, String url,
                              Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    protected WebView webView;
    protected String url;
    /**
     * Tracks load progress but stops changing once it reaches 100, so after the first page fully
     * loads it stays at 100 for the life of the activity.
     */
    protected int progress = 0;
    protected String title;
    protected TextView textTitle;
    protected ImageView imageBack;
    protected ImageView imageClose;
    protected ImageView imageShare;
    protected ImageView btnShare;
    protected ProgressBar pbLoading;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The status bar is made transparent with light-mode icons before any content setup, so it
        // matches the web layout.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(getActivity());
        url = getIntent().getStringExtra("url");
        // Without an address there is nothing to load, so the screen shows a toast and closes;
        // returning here also skips view setup and picker registration.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, "地址异常，请稍候再试");
            finish();
            return;
        }
        // The title query parameter is read into the field and then removed, so the page never
        // receives it. The checks below look for substrings anywhere in the URL, so any URL that
        // already contains the text "token" gets no new token.
        title = CommUtils.getValueByName(url, "title");
        url = CommUtils.removeUrlPart(url, "title");
        if (!(url.contains("isApp"))) {
            url = CommUtils.addUrlPart(url, "isApp", true);
        }
        if (!(url.contains("appType"))) {
            url = CommUtils.addUrlPart(url, "appType", 1);
        }
        if (AccountManager.getInstance().isLogin() && !(url.contains("token"))) {
            url = CommUtils.addUrlPart(url, "token", AccountManager.getInstance().getLoginAccount().getToken());
        }
        // Order matters: the views must be found before initEvent attaches listeners, and initUrl
        // must run before initWebView, because initWebView loads whatever url holds at that
        // moment.
        initView();
        initUrl();
        setImageShareVisibility();
        initWebView();
        initEvent();
        initLoginEvent();

        // The photo picker launcher is registered only on Android 10 (API 29, Q) and later;
        // openImageChooserActivity uses the same threshold, so pickMedia is non-null wherever it
        // is launched. Registration happens during creation, as the result API requires.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            pickMedia=registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),uri -> {
                // The picked image, or null on cancel, goes to whichever chooser callback the page
                // supplied; a null reply still completes the page's file request.
                if (uri!=null){
                    if (mUploadCallbackAboveL!=null){
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                    }
                    if (mUploadMessage!=null){
                        mUploadMessage.onReceiveValue(uri);
                    }
                }else {
                    if (mUploadCallbackAboveL!=null){
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    if (mUploadMessage!=null){
                        mUploadMessage.onReceiveValue(null);
                    }
                }
            });
        }
    }

    protected void initView() {
        webView = findViewById(R.id.webView);
        textTitle = findViewById(R.id.textTitle);
        imageBack = findViewById(R.id.imageBack);
        imageClose = findViewById(R.id.imageClose);
        imageShare = findViewById(R.id.imageShare);
        btnShare = findViewById(R.id.btnShare);
        pbLoading = findViewById(R.id.pb_loading);
    }

    /**
     * After a login event on the main thread, the page is reloaded with a fresh token. Any
     * existing token part is removed, then "&token=" plus the new token is appended. The url field
     * itself is not changed.
     */
    protected void initLoginEvent() {
        RxBus.with(this).setEvent(Events.LOGININ)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> event) {
                        String tempUrl = url;
                        if (tempUrl.contains("token")) {
                            tempUrl = CommUtils.removeUrlPart(tempUrl, "token");
                        }
                        tempUrl += "&token=" + AccountManager.getInstance().getLoginAccount().getToken();
                        webView.loadUrl(tempUrl);
                    }
                }).onObserve(AndroidSchedulers.mainThread()).create();
    }

    /**
     * Back and close both finish the whole activity rather than stepping back through web history;
     * the two share buttons both go to the subclass's onShareBtClick.
     */
    protected void initEvent() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareBtClick();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareBtClick();
            }
        });
    }

    protected abstract void onShareBtClick();

    protected abstract void initUrl();

    /**
     * 设置 分享按钮可见性
     */
    protected abstract void setImageShareVisibility();

    /**
     * Sets up the WebView, installs the page and chrome clients, loads url and exposes this
     * activity to page scripts as "Android".
     */
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content; the setting exists
            // only from Lollipop onward, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//访问http以及https的页面内容
        }
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);// 不保存填充表单数据
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 自动判断是否读取缓存
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
// 支持缩放
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each navigation resets the bar to 0 before the subclass decides, through its
                // return value, whether the WebView should load the URL.
                pbLoading.setProgress(0);
                return onShouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                pbLoading.setProgress(0);
                return onShouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's own title replaces the header text only when it is non-empty, so a
                // page without a title keeps the title already shown. The subclass hook then gets
                // the activity's webView field.
                String tTitle = view.getTitle();
                pbLoading.setProgress(100);
                pbLoading.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(tTitle))
                    textTitle.setText(tTitle);
                BaseWebActivity.this.onPageFinished(webView, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown only while progress is below 100; onPageFinished hides it
                // again.
                if (progress < 100) {
                    progress = newProgress;
                }
                if (newProgress < 100) pbLoading.setVisibility(View.VISIBLE);
                pbLoading.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String ttitle) {
                super.onReceivedTitle(view, ttitle);
                BaseWebActivity.this.onReceivedTitle(view, ttitle);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                requestPermission();
                return true;
            }


            // The openFileChooser variants are the single-Uri chooser entry points of older
            // WebView versions; each just stores the callback and starts the same permission flow.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                requestPermission();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                mUploadMessage = valueCallback;
                requestPermission();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                mUploadMessage = valueCallback;
                requestPermission();
            }


            // The custom view, for example a full-screen video, is put into the activity's
            // full-screen holder before the default handling runs.
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
                super.onShowCustomView(view, callback);
            }

            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // The logged URL has the token part removed.
        Log.e("TTT", "url:" + CommUtils.removeUrlPart(url, "token"));
        webView.loadUrl(url);
        webView.addJavascriptInterface(this, "Android");
    }

    /**
     * Only replaces the field and does not reload; it takes effect if called before initWebView
     * loads the URL, or later through the login reload.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    protected abstract void onReceivedTitle(WebView webView, String title);

    protected abstract boolean onShouldOverrideUrlLoading(WebView view, String url);

    protected abstract boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    protected abstract void onPageFinished(WebView view, String url);



    @JavascriptInterface
    public void goBack() {
        finish();
    }

    /**
     * Set when the page asks for login, so onSafeResume can check the login state once the user
     * comes back.
     */
    boolean isGoToLogin = false;

    @JavascriptInterface
    public void isLogin() {
        isGoToLogin = true;
        DialogUtil.showLoginDialog(new DialogUtil.OnDialogDismissListener() {
            @Override
            public void dismiss() {

            }
        });
    }

    @JavascriptInterface
    public void openPDF(String urlStr) {
        // Each PDF is saved under PDF_FILE plus "ticket/", named by the current time in
        // milliseconds, so repeated downloads never overwrite each other. On success the locally
        // built filePath, not the listener's path argument, is opened in PDFActivity.
        File dir = new File(ExopyApplication.PDF_FILE + "ticket/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String filePath = ExopyApplication.PDF_FILE + "ticket/" + System.currentTimeMillis();
        DownloadUtil.download(urlStr, filePath, new DownloadListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(String path) {
                stopLoading();
                PDFActivity.launch(getActivity(), "准考证", filePath);
            }

            @Override
            public void onFail(String errorInfo) {
                stopLoading();
                ToastUtils.showLong(getActivity(), errorInfo);
            }
        });
    }


    @JavascriptInterface
    public void htmlShare(String params) {
        try {
            JSONObject object = new JSONObject(params);
            int type = object.optInt("type", 0);
            String data = object.optString("data");
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showShort(this, "数据异常");
                return;
            }
            // Finishing a share gives a success toast; errors and cancels give the same failure
            // toast.
            UMShareListener listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtils.showLong(getActivity(), "您已经完成分享了");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtils.showLong(getActivity(), "分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtils.showLong(getActivity(), "分享失败");
                }
            };
            // type 1 shares data along with a title and content; type 2 passes data straight to
            // the bitmap share; type 3 decodes a base64 data URL. A missing type defaults to 0 and
            // gets the unknown-type toast.
            switch (type) {
                case 1:
                    String title = object.optString("title");
                    String content = object.optString("content");
                    ShareUtil.share(getActivity(), title, content, data, listener, false);
                    break;
                case 2:
                    //分享html标签 图片
                    ShareUtil.shareBitmap(getActivity(), data, listener);
                    break;
                case 3:
                    //分享base64
                    String base64 = data.substring(data.indexOf("base64,") + 7);
                    byte[] bt = Base64.decode(base64, 0);
                    ShareUtil.shareBitmap(this, bt, listener);
                    break;
                default:
                    ToastUtils.showShort(this, "未知分享类型");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "数据异常");
        }
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        // Runs once after a login prompt from the page: the flag is cleared, and if the user is
        // still not logged in, the screen closes instead of leaving the page without a session.
        if (isGoToLogin) {
            isGoToLogin = false;
            if (!AccountManager.getInstance().isLogin()) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    /**
     * Android 10 and later use the system photo picker for images only; older versions start
     * SelectImageActivity for one image with request code 1001, which onSafeActivityResult
     * handles.
     */
    private void openImageChooserActivity() {
        if (Build.VERSION.SDK_INT >= 29) {
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }else {
            Intent i = new Intent(getActivity(), SelectImageActivity.class)
                    .putExtra("SELECT_NUM", 1);
            getActivity().startActivityForResult(i, 1001);
        }
    }

    protected SelectMothedPopupWindow mSelectMothedPopupWindow;
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1011;
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Asks for storage write permission with an explanation built from the app name. If it is
     * denied, both stored callbacks get null so the page's chooser completes empty.
     */
    private void requestPermission() {
        requestPermission(AppUtils.getAPPName(this) + "想访问你的照片，以便于你选择上传相关图片", new PermissionHandler.IPermissionResult() {
            @Override
            public void onSuccess() {
                openImageChooserActivity();
            }

            @Override
            public void onError() {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Finds the media content URI of an image by its file path. It scans every external image row,
     * sorted by bucket name, and compares the DATA column with picPath. A match with _ID 42 gives
     * EXTERNAL_CONTENT_URI with "/42" added; if no row matches, it returns null.
     */
    public Uri getUriByPicPath(String picPath) {
        Uri mImageUri = null;
        Uri incomimgeUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // managedQuery ties the cursor's lifecycle to this activity.
        Cursor cursor = managedQuery(incomimgeUri, null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String filePath = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));


            if (picPath.equals(filePath)) {
                Uri uri = incomimgeUri;
                mImageUri = Uri.withAppendedPath(uri, "" + id);
                break;
            }
            cursor.moveToNext();
        }
        return mImageUri;
    }

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 from SelectImageActivity is handled. A result code of 1001 means
        // images were chosen: the first path is turned into a content URI and sent to both stored
        // callbacks. Any other result code sends null.
        switch (requestCode) {

            case 1001:{
                if (resultCode == 1001) {
                    @SuppressWarnings("unchecked")
                    List<String> images = (List<String>) data
                            .getSerializableExtra("SELECTED_IMAGE");

                    if (images != null && images.size() > 0) {

                        Uri uri = getUriByPicPath(images.get(0));
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        }
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(uri);
                        }
                    }
                } else {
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
    }

    @Override
    protected void onSafeDestroy() {
        // Child views are removed and the WebView destroyed before the base teardown; the null
        // check covers the early finish in onSafeCreate, which runs before initView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onSafeDestroy();
    }

    /**
     * A black full-screen layer for custom views. It consumes every touch that reaches it, so
     * touches it gets do not fall through to the page behind it.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Shows the page's full-screen view in landscape over the whole window: it puts the view in a
     * FullscreenHolder on the decor view, stores the view and its callback, hides the status bar,
     * and uses sticky immersive mode to hide the navigation bar.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (Build.VERSION.SDK_INT >= 14) {
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                // Only one custom view is allowed at a time, so a second request is ended at once
                // through its own callback.
                callback.onCustomViewHidden();
                return;
            }
            //1、强制横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //2、获取当前activity窗口的最内层布局
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            //3、新建一个布局，用于装载全屏内容。
            fullscreenContainer = new FullscreenHolder(getContext());
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            customView = view;
            customViewCallback = callback;
            //4、设置当前activity为全屏
            setStatusBarVisibility(false);
            //隐藏导航栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The screen always returns to portrait, even with no custom view shown. Otherwise it removes
     * the holder, clears customView so a new view can be shown, tells the WebView through the
     * stored callback, and restores the status and navigation bars.
     */
    public void hideCustomView() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (customView == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        customView = null;
        customViewCallback.onCustomViewHidden();
        setStatusBarVisibility(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void setStatusBarVisibility(boolean visable) {
        // setFlags changes only the bits in the mask: passing 0 clears FLAG_FULLSCREEN and passing
        // the flag sets it.
        int flag = visable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @JavascriptInterface
    public void downloadXqdFile(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String url = object.optString("url");
            LogUtils.d("下载资料Url : " + url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url.replace(" ", "%20"));
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, "数据异常");
        }
    }


}
