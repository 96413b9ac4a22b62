/*
 * Turns relative links into absolute http(s) URLs against a base URL, and parses a URL's query
 * string into a key/value map.
 */
package com.galvarel.online.utils;

import android.text.TextUtils;

import com.galvarel.controller.store.remote.HttpStoreManager;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * Resolves against the base URL held by HttpStoreManager.
     */
    public static String checkUrlStartWithHttp(String url) {
        return checkUrlStartWithHttp(HttpStoreManager.getInstance().getBASE_URL(), url);
    }

    /**
     * url补全
     *
     * @param baseUrl
     * @param url
     * @return 返回以http开始的url对象
     */
    public static String checkUrlStartWithHttp(String baseUrl, String url) {
        // A null or empty url gives null. A url already starting with "http", which includes
        // "https", is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            if (!TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("http")) {
                if (baseUrl.endsWith("/")) {
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                }
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                // Exactly one slash joins the two parts. For example, base "B/" and url "/a.png"
                // become "B/a.png".
                url = baseUrl + "/" + url;
            } else {
                // A relative url with no http base to resolve against gives null.
                return null;
            }
        }
        return url;
    }

    /**
     * 解析URL请求的url拆分为键值对map返回.忽略大小写
     *
     * @param url
     * @return
     */
    public static Map<String, String> urlSplit(String url) {
        // The URL is lower-cased first, so keys and values come back in lower case. Repeated keys
        // keep the last value.
        Map<String, String> map = new HashMap<String, String>();
        String trimurl = TruncateUrlPage(url);
        if (trimurl == null) {
            return map;
        }
        // For example, "?Page=2&Sort&x=a=b" gives {page=2, sort="", x=a}. A key with no value, or
        // one ending in "=", maps to an empty string.
        String[] params = trimurl.split("[&]");
        for (String param : params) {
            String[] keypair = param.split("[=]");
            if (keypair.length > 1) {
                map.put(keypair[0], keypair[1]);
            } else {
                String key = keypair[0];
                if (!"".equals(key)) { //有的参数没有value
                    map.put(key, "");
                }
            }
        }
        return map;
    }

    /**
     * 获取url请求的参数部分.从？开始
     *
     * @param strURL
     * @return
     */
    private static String TruncateUrlPage(String strURL) {
        String ret = null;
        strURL = strURL.trim().toLowerCase();
        String[] tmpArr = strURL.split("[?]");
        // With several "?" the loop keeps the last segment, so "x?a=1?b=2" returns only "b=2". A
        // URL with no "?", one ending in "?", or one shorter than two characters gives null.
        if ((strURL.length() > 1) && (tmpArr.length > 1)) {
            for (int i = 1; i < tmpArr.length; i++) {
                ret = tmpArr[i];
            }
        }
        return ret;
    }
}
