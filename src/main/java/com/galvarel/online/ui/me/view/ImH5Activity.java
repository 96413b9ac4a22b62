/*
 * Shows a web page in a WebView built at runtime and added to a container, with the URL chosen
 * from the ImInfoBean passed in the launching intent. Mode 1 loads the chat URL and shows the
 * title bar. Mode 2 loads the product-choice URL and shows the title bar only while the page has
 * back history. Any other mode closes the screen. initWebView configures settings, clients, a
 * download handler and a script bridge before the first load. When a page asks for a file, its
 * callback is stored, permissions are requested, and a picture dialog returns the chosen image,
 * with activity results forwarded to that dialog.
 */
package com.galvarel.online.ui.me.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.ImInfoBean;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.AndroidBug5497Workaround;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.selectimage.SelectPictureDialogUtils;
import com.galvarel.online.widget.selectimage.TakePhotoUtil;
import com.galvarel.online.widget.selectimage.callback.OnSelectPictureResult;
import com.galvarel.online.widget.selectimage.view.SelectMethodDialog;

import java.io.Serializable;
import java.util.List;

public class ImH5Activity extends BaseActivity {

    private static final String TAG = "ImH5Activity";

    /**
     * Stores the bean under the key "ImInfoBean", the same key onSafeCreate reads back with
     * getSerializableExtra.
     */
    public static void launch(Activity mActivity, ImInfoBean data) {
        Intent intent = new Intent(mActivity, ImH5Activity.class);
        intent.putExtra("ImInfoBean", data);
        mActivity.startActivity(intent);
    }

    /**
     * ButterKnife.bind in onSafeCreate fills these view fields, and unbind in onSafeDestroy sets
     * them back to null.
     */
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.textTitle)
    TextView mTvTitle;
    @BindView(R.id.rl_status_bar)
    RelativeLayout mRlStatusBar;
    @BindView(R.id.imageBack)
    ImageView mIvBack;
    @BindView(R.id.imageClose)
    ImageView mIvClose;

    /**
     * Created in code and added to mLlContainer rather than inflated; onSafeDestroy removes it
     * from the container and destroys it.
     */
    private WebView mWebView;
    /**
     * Read from the intent. Its getHasIM value picks the page to load and drives title-bar
     * visibility in onPageFinished.
     */
    private ImInfoBean mImInfoBean;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_im_h5;
    }

    private Unbinder mBind;

    @Override
    protected void beforeSetContentView() {
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must come first because the WebView is added to mLlContainer below; the returned
        // Unbinder is kept for onSafeDestroy.
        mBind = ButterKnife.bind(this);

        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        Serializable extra = getIntent().getSerializableExtra("ImInfoBean");


        // If the extra has the wrong type, the ClassCastException is caught here: the activity
        // finishes and logs it, and the return stops the WebView from being built.
        try {
            mImInfoBean = (ImInfoBean) extra;

        } catch (Exception e) {
            finish();
            LogUtils.printException(TAG, e);
            return;
        }

        mWebView = new WebView(this);
        // Height 0 with weight 1 lets the WebView take whatever space the container's other
        // children leave along its height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.weight = 1.0f;
        mWebView.setLayoutParams(param);
        mLlContainer.addView(mWebView);

        // Settings and clients are installed before the switch below starts a load, so the first
        // page already uses them.
        initWebView();

        // 1: IM 聊天页, 2: 产品选择页, 其他: 关闭
        switch (mImInfoBean.getHasIM()) {
            // Mode 1 shows the title bar from the start. Mode 2 leaves it hidden until
            // onPageFinished sees back history.
            case 1:
                mRlStatusBar.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mImInfoBean.getImChatUrl());
                break;
            case 2:
                mWebView.loadUrl(mImInfoBean.getProductChooseUrl());
                break;
            // Any other value closes the screen without loading anything. The WebView already
            // built is still cleaned up in onSafeDestroy.
            default:
                finish();
                break;
        }
    }

    private void initWebView() {
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = mWebView.getSettings();
        // false:按照网页宽度自适应;true:缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        // !!!关键设置
        settings.setUseWideViewPort(true);
        //布局排版效果处理
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否支持手势放大缩小 false:不支持 true:支持（但这个方法单独使用，并不能实现页面的控制缩放）
        settings.setSupportZoom(true);
        // 启用内置缩放
        settings.setBuiltInZoomControls(true);
        //控制设置是否显示缩放按钮：false:不显示
        settings.setDisplayZoomControls(false);
        //设置文本编码方式
        settings.setDefaultTextEncodingName("gbk");

        //HTTPS 页面只加载 HTTP 的图片、音视频等被动资源，不加载 HTTP 脚本
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, so older devices keep the platform
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 禁止 file:// 页面访问任意来源的内容
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 允许访问文件，但不允许 file:// 页面访问其他 file:// URL 的内容，以避免受到跨域攻击
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        // Databases and DOM storage let page scripts keep data on the device. LOAD_NO_CACHE makes
        // every resource come from the network instead of the HTTP cache, and form input is not
        // saved.
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //与js交互
        settings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            // Runs after every page load. In mode 2 the title bar is shown only when the WebView
            // can go back: the first product page hides it, and a page opened from it shows it. In
            // other modes the close icon is hidden.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG + "_", "onPageFinished():" + url);

                if (mImInfoBean.getHasIM() == 2) {
                    if (view.canGoBack()) {
                        if (mRlStatusBar.getVisibility() == View.GONE) {
                            mRlStatusBar.setVisibility(View.VISIBLE);
                        }
                    } else {

                        if (mRlStatusBar.getVisibility() == View.VISIBLE) {
                            mRlStatusBar.setVisibility(View.GONE);
                        }

                    }
                } else {
                    mIvClose.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            // The title bar shows webView.getTitle() rather than s. An empty title leaves the
            // previous text in place.
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (mTvTitle != null && !TextUtils.isEmpty(s)) {
                    mTvTitle.setText(webView.getTitle());
                    LogUtils.e("CCC", "mTvTitle != null   -----   " + mWebView.hashCode());
                } else {
                    LogUtils.e("CCC", "mTvTitle == null  ------  " + mWebView.hashCode());
                }

            }

            // Returning true tells the WebView the app will answer filePathCallback itself. The
            // code below answers it with a picture Uri, or with null when permission is refused or
            // the picker is dismissed.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                requestPermission();
                return true;
            }

        });


        // 下载回调
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not save downloads. The URL is handed to whichever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Exposes this activity to page scripts as the global object Android. On API 17 and later,
        // scripts can call only methods annotated with @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "Android");

    }

    //===============================  权限处理  ===============================================
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1011;

    /**
     * mUploadMessage takes a single Uri and mUploadCallbackAboveL takes an array. picturePath and
     * onDismissWhenNoChoose each feed whichever of the two is non-null.
     */
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;

    @SuppressWarnings("all")
    private void requestPermission() {

        // Asks for storage write and camera permission. onSuccess opens the picker, while onError
        // answers the pending page callback with null and clears it.
        PermissionHandler.with(this).requestPermission(new PermissionHandler.IPermissionResult() {

            @Override
            public void onSuccess() {
                openImageChooserActivity();
            }

            @Override
            public void onError() {
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }

        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

    }

    /**
     * Kept so onSafeActivityResult can forward activity results to the dialog.
     */
    protected SelectMethodDialog mSelectMothedPopupWindow;

    private void openImageChooserActivity() {
        mSelectMothedPopupWindow = SelectPictureDialogUtils.showSelectPicDialog(getActivity(), 1, new
                OnSelectPictureResult() {
                    @Override
                    public void picturePath(List<String> list) {
                        // Only the first selected path is turned into a Uri.
                        Uri picUri = TakePhotoUtil.getUriByPicPath(ImH5Activity.this, list.get(0));
                        if (null != picUri && null != mUploadCallbackAboveL) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{picUri});
                        }

                        if (picUri != null && mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(picUri);
                        }

                    }

                    @Override
                    public void onDismissWhenNoChoose() {
                        //取消选择 相册/相机
                        if (null != mUploadCallbackAboveL) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                        }

                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                    }
                });
    }


    //===============================  点击事件  ===============================================

    @OnClick(R.id.imageBack)
    public void clickBack() {
        // Goes through goBack, so a tap steps back in web history while there is any and closes
        // the screen otherwise.
        goBack();
    }


    @OnClick(R.id.imageClose)
    public void clickClose() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen at once and skips web history, unlike the
        // title-bar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * For example, after following one link, the first call returns to the previous page and the
     * second finishes the activity.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only once a picture dialog has been opened; before that the field
        // is null and results are ignored.
        if (mSelectMothedPopupWindow != null) {
            mSelectMothedPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSafeDestroy() {

        // This must run before mBind.unbind(), which sets mLlContainer to null; the WebView is
        // detached from its parent before it is destroyed.
        if (mWebView != null) {
            if (null != mLlContainer) {
                mLlContainer.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if (mBind != null) {
            mBind.unbind();
        }

        // The superclass cleanup runs last, after this class has released its own resources.
        super.onSafeDestroy();
    }
}
