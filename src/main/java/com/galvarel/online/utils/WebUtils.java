package com.galvarel.online.utils;

import android.content.Context;
import android.webkit.WebView;

public class WebUtils {

    /**
     * Shows an HTML fragment in the WebView, its images scaled down to the view's width.
     */
    public static void initWebViewWithContent2(WebView webView, Context context, String content) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
