/*
 * Builds load and share urls from a parameter bean in two fixed stages: a private step adds the
 * parameters common to every handler, then the subclass hook appends its own. appendUrlForLoad and
 * appendUrlForShare are final, so the common step always runs first. Because that step always
 * leaves a '?' in the url, the hooks can begin with '&'. The load step reads login state from
 * AccountManager; the share step reads title, description and the share flag from the bean.
 */
package com.galvarel.online.ui.web.controller;

import android.net.Uri;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.online.ui.web.bean.BaseParamBean;

/**
 * 提供两种辅助功能 ;  1、根据自己的bean类，往url中加入新参数。2、根据bean类，给url加入分享时所用的参数，包括标题，描述，以及是否要分享
 */
public abstract class UrlHandler<T extends BaseParamBean> {
    /**
     * Shared with subclasses, which read it directly or through getParamBean.
     */
    protected T bean;

    public UrlHandler(T bean) {
        this.bean = bean;
    }

    public T getParamBean() {
        return bean;
    }

    /**
     * 加载一个url时，通过此方法获取最后String url
     *
     * @return 返回加载时需要的url
     */
    public final String appendUrlForLoad(String baseUrl) {
        String url = baseUrl;
        // 加载时，每个url都要添加的参数
        url = addLoadParam(url);
        // 子类的个性化添加的参数
        url = appendLoadParam(url);
        return url;
    }

    /**
     * 加载一个可以分享的url时，通过此方法获取后String url
     */
    public final String appendUrlForShare(String baseUrl) {
        String url = baseUrl;
        // 针对此次分享，都要加入的参数
        url = addShareParam(url);
        // 子类的个性化添加的参数
        url = appendShareParam(url);
        return url;
    }

    /**
     * 分享一个连接时，处理连接，添加分享相关参数
     *
     * @param baseUrl 原始url
     * @return 返回新的url
     */
    private String addShareParam(String baseUrl) {
        // Example: "p.html", title "a b", description "d", isShare 1 gives
        // "p.html?title=a%20b&description=d&isShare=1".
        StringBuilder builder = new StringBuilder();
        String url = baseUrl;
        String title = bean.getTitle();
        String desc = bean.getDescription();
        int isShare = bean.getIsShare();
        builder.append(url);
        if (url.contains("?")) {
            builder.append("&title=");
        } else {
            builder.append("?title=");
        }
        // Title and description go through Uri.encode so spaces, '&' or non-ASCII text stay inside
        // one query value.
        builder.append(Uri.encode(title));

        builder.append("&description=");
        builder.append(Uri.encode(desc));
        // Keeps the url's own isShare value when it already has one.
        if (!url.contains("isShare=")) {
            builder.append("&isShare=");
            builder.append(isShare);
        }
        return builder.toString();
    }

    /**
     * 子类在加载时添加自己的参数
     *
     * @param baseUrl 原始url
     * @return 返回新的生成的后url
     */
    public abstract String appendLoadParam(String baseUrl);

    /**
     * Package-private, so only handlers in this package can implement it.
     */
    abstract String appendShareParam(String baseUrl);

    /**
     * 加载一个连接时，处理连接，添加加载所需的参数
     *
     * @param baseUrl 原始url
     * @return 返回新的url
     */
    private String addLoadParam(String baseUrl) {
        StringBuilder builder = new StringBuilder();
        String url = baseUrl;
        builder.append(url);
        // Using '?' or '&' depending on whether a query exists keeps the url well formed either
        // way.
        if (url.contains("?")) {
            // 传给后端是app
            builder.append("&isApp=true");
        } else {
            builder.append("?isApp=true");
        }
        // The token is added only when logged in and the url does not already contain &token=;
        // logged-out users get isApp alone.
        if (!url.contains("&token=") && AccountManager.getInstance().isLogin()) {
            String token = AccountManager.getInstance().getLoginAccount().getToken();
            builder.append("&token=");
            builder.append(token);
        }
        return builder.toString();
    }
}
