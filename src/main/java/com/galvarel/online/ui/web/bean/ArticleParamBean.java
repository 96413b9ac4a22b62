/*
 * Adds no fields; it types the base parameters for ArticleUrlHandler.
 */
package com.galvarel.online.ui.web.bean;

/**
 * 文章分享，及文章收录的链接
 */
public class ArticleParamBean extends BaseParamBean{
    public ArticleParamBean(String url, int isShare, String title, String description) {
        super(url, isShare, title, description);
    }
}
