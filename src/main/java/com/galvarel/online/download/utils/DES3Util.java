package com.galvarel.online.download.utils;

/**
 * 字符串编解码工具类，当前直接返回原内容
 */
public class DES3Util {

    /**
     * Unused here; decode and encode below return their input unchanged, null included.
     */
    private static final String secretKey = "aaaaaaaaaaaaaaaaaaadaaaaa";

    /**
     * 解码，当前直接返回原内容
     *
     * @param content
     * @return
     */
    public static String decode(String content) {
        return content;
    }

    /**
     * 编码，当前直接返回原内容
     *
     * @param content
     * @return
     */
    public static String encode(String content) {
        return content;
    }
}
