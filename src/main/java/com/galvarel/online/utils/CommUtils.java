/*
 * Formats the ratio of two integers as a percentage string, and reads, removes or sets a named
 * parameter in a URL query string.
 */
package com.galvarel.online.utils;

import java.text.NumberFormat;
import java.util.regex.Pattern;

public class CommUtils {
    /**
     * 返回整数的百分结果
     *
     * @param m
     * @param n
     * @return
     */
    public static String division(long m, long n) {
        // Zero cases come first: m = 0 gives "0%", n = 0 with m ≠ 0 keeps "100%". Otherwise m ≥ n
        // also returns "100%" (5 of 4 → "100%"), and m < n is rounded to a whole percent: 1 of 3 →
        // "33%".
        String failRate = "100%";
        if (n == 0 || m == 0) {
            if (m == 0 || n != 0) {
                failRate = "0%";
            }
            return failRate;
        }
        if (m < n) {
            //创建一个数值格式化对象
            NumberFormat numberFormat = NumberFormat.getInstance();
            //设置精确到小数点后0位
            numberFormat.setMaximumFractionDigits(0);
            // 求百分比
            failRate = numberFormat.format((float) m / (float) n * 100) + "%";
        }
        return failRate;
    }

    /**
     * 返回两位小数点，的百分结果
     *
     * @param m
     * @param n
     * @return
     */
    public static String division2(int m, int n) {
        // Same cases as division, but keeps up to two decimals: 1 of 3 → "33.33%".
        String failRate = "100%";
        if (n == 0 || m == 0) {
            if (m == 0 || n != 0) {
                failRate = "0%";
            }
            return failRate;
        }
        if (m < n) {
            //创建一个数值格式化对象
            NumberFormat numberFormat = NumberFormat
                    .getInstance();
            //设置精确到小数点后2位
            numberFormat.setMaximumFractionDigits(2);
            // 求百分比
            failRate = numberFormat.format((float) m / (float) n * 100) + "%";
        }
        return failRate;
    }

    public static String getValueByName(String url, String name) {
        // With no "?", indexOf returns −1, so the whole url is scanned. A pair matches when it
        // starts with name followed by "=", and the first match wins. Returns "" when nothing matches.
        String params = url.substring(url.indexOf("?") + 1);
        String[] paramsArr = params.split("&");
        for (String param : paramsArr) {
            if (param.startsWith(name + "=")) {
                return param.substring(name.length() + 1);
            }
        }
        return "";
    }

    public static String removeUrlPart(String url, String name) {
        String value = getValueByName(url, name);
        // Deletes the exact name=value pair when it is preceded by ?, & or the start of the url
        // and followed by & or the end: "a?x=1&y=2" without x becomes "a?&y=2", which the next
        // lines tidy to "a?y=2".
        url = url.replaceAll("(?<![^?&])" + Pattern.quote(name + "=" + value) + "(?![^&])", "");
        url = url.replaceAll("&&", "&");
        url = url.replaceAll("\\?&", "?");
        url = url.replaceAll("&\\?", "&");
        // Drops a trailing ? or &, so "a?x=1" without x ends as "a".
        url = url.replaceAll("[?&]$", "");
        return url;
    }

    /**
     * Any existing value is removed first, so the name appears once: "a?x=1" with x=2 gives
     * "a?x=2".
     */
    public static String addUrlPart(String url, String name, String value) {
        url = removeUrlPart(url, name);
        if (!url.contains("?")) {
            url = url + "?" + name + "=" + value;
        } else {
            url = url + "&" + name + "=" + value;
        }
        return url;
    }

    /**
     * The value goes in through string concatenation, so it uses its toString, and null appears as
     * "null".
     */
    public static String addUrlPart(String url, String name, Object value) {
        url = removeUrlPart(url, name);
        if (!url.contains("?")) {
            url = url + "?" + name + "=" + value;
        } else {
            url = url + "&" + name + "=" + value;
        }
        return url;
    }
}
