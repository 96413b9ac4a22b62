/*
 * Shows a question page in the base web activity and adds question-specific URL handling and
 * sharing. The start URL gets a shareState flag. In-page links to question details on the same
 * host get the login token and an isApp flag before loading. The share button sends the page URL
 * with type=10 and, on success, reports the share to the presenter. Several of these steps read
 * and rewrite the url field, so each sees the changes the others made.
 */
package com.galvarel.online.ui.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.ui.request.contract.RequestH5Contract;
import com.galvarel.online.ui.request.presenter.RequestH5Presenter;
import com.galvarel.online.ui.web.BaseWebActivity;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;

public class RequestH5Activity extends BaseWebActivity<RequestH5Presenter> implements RequestH5Contract.View {

    private static final String TAG = "RequestH5Activity";

    /**
     * 启动当前界面
     *
     * @param context 上下文
     * @param url     url
     */
    public static void launch(Context context, String url) {

        // Empty URLs open nothing; other URLs are URL-decoded before being passed as the url
        // extra.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent starter = new Intent(context, RequestH5Activity.class);
        starter.putExtra("url", URLDecoder.decode(url));
        context.startActivity(starter);
    }

    @Override
    protected void setImageShareVisibility() {
        // The share icon is shown only when isCustomApp is false.
        if (!AppCommonRes.getInstance().isCustomApp()) {
            imageShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
    }

    @Override
    protected void onReceivedTitle(WebView view, String titleStr) {
        textTitle.setText(titleStr);
    }

    @Override
    protected void initUrl() {
        // Appends with '&', so the start URL is expected to carry a query string already; a URL
        // that already holds shareState is left alone.
        if (!url.contains("shareState")) {
            this.url = url + "&shareState=1";
        }
    }

    @Override
    protected void onShareBtClick() {
        //分享会只需要分享h5url 跳到相应的h5中

        if (url.contains("type")) {
            // The url field itself loses its type part and keeps that change, while only the
            // shared copy gets type=10.
            url = CommUtils.removeUrlPart(url, "type");
        }

        ShareUtil.share(RequestH5Activity.this, title, "这个回答真巧妙！解释得通俗易懂。你怎么看？", url + "&type=10", new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                // Both ids are read from the page URL; if either is missing, the share is not
                // counted and a toast is shown instead.
                String questionId = CommUtils.getValueByName(url, "questionId");
                String questionCode = CommUtils.getValueByName(url, "questionCode");

                //添加分享统计
                if ((!TextUtils.isEmpty(questionId)) && (!TextUtils.isEmpty(questionCode))) {
                    // Reports share type 10 with the same URL that was shared.
                    mPresenter.addQuestionShareCount(String.valueOf(10), (url + "&type=10"));
                } else {
                    ToastUtils.showShort(RequestH5Activity.this, "问题参数异常");
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Errors and cancels show the same failure toast.
                ToastUtils.showLong(RequestH5Activity.this, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showLong(RequestH5Activity.this, "分享失败");
            }
        }, false);

    }


    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This local url shadows the field; isPageHost compares it against the field, which holds
        // the page currently loaded.
        String url = request.getUrl().toString();
        if (url.contains("studypage/questionDetail") && isPageHost(url)) {
            if (!url.contains("token")) {
                if (!url.contains("?")) {
                    url = url + "?token=" + AccountManager.getInstance().getLoginAccount().getToken();
                } else {
                    url = url + "&token=" + AccountManager.getInstance().getLoginAccount().getToken();
                }
            }
            if (!url.contains("isApp")) {
                url = url + "&isApp=true";
            }
            // The rewritten URL is stored and loaded here, and returning true stops the WebView
            // from loading the original link; other links return false and load normally.
            setUrl(url);
            webView.loadUrl(url);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the same rewrite for the String callback form, so both WebView callback paths treat
     * links alike.
     */
    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("studypage/questionDetail") && isPageHost(url)) {
            if (!url.contains("token")) {
                if (!url.contains("?")) {
                    url = url + "?token=" + AccountManager.getInstance().getLoginAccount().getToken();
                } else {
                    url = url + "&token=" + AccountManager.getInstance().getLoginAccount().getToken();
                }
            }
            if (!url.contains("isApp")) {
                url = url + "&isApp=true";
            }
            setUrl(url);
            webView.loadUrl(url);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addQuestionShareCountSuccess() {

    }

    /**
     * Compares hosts ignoring case; an empty current url, or a target without a host, gives false.
     */
    private boolean isPageHost(String target) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

}
