package com.galvarel.library.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * An account name: 4 to 20 letters and digits, with at least one of each.
     */
    public static boolean isEngAndNumber(String str) {
        return str != null && str.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{4,20}$");
    }

    /**
     * The last path segment of the url, e.g. "a.png" for "https://host/img/a.png?x=1".
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
