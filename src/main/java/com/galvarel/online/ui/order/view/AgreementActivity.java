/*
 * A BaseWebActivity whose share, URL setup, share-icon and page-finished hooks do nothing. It puts
 * each page's title in the title bar and lets the WebView itself follow every link.
 */
package com.galvarel.online.ui.order.view;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galvarel.online.ui.web.BaseWebActivity;

/**
 * The real-name and contract H5 pages of an order. ConfirmOrderActivity reads the outcome from
 * the server when it resumes.
 */
public class AgreementActivity extends BaseWebActivity {

    public static void launch(Context context, String url) {
        launch(context, url, AgreementActivity.class);
    }

    @Override
    protected void onShareBtClick() {

    }

    @Override
    protected void initUrl() {

    }

    @Override
    protected void setImageShareVisibility() {

    }

    @Override
    protected void onReceivedTitle(WebView webView, String title) {
        textTitle.setText(title);
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the link in place, so each step of the flow stays
        // inside this screen. The request-based overload below does the same.
        return false;
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    protected void onPageFinished(WebView view, String url) {

    }
}
