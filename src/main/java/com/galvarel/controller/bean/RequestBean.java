/*
 * Carries one question entry: its title, remark, image and share links, three int states, answer
 * and like counts, and the asking user's name, avatar link, remark and tag. Every field is private
 * with only a getter, so values get in only by means outside these methods, such as reflection or
 * Java serialization. BizController passes one back from addQuestion and a list from
 * searchQuestionList.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class RequestBean implements Serializable {
    private String title;
    private String remark;
    private String imgUrl;
    private String shareUrl;
    /**
     * status, resolveState and topState are bare int codes; an unset one reads 0.
     */
    private int status;
    private int resolveState;
    private int topState;
    private int answerCount;
    private int likeCount;
    private String userName;
    private String userAvatarUrl;
    private String userRemark;
    private int userTag;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getResolveState() {
        return resolveState;
    }

    public int getTopState() {
        return topState;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public int getUserTag() {
        return userTag;
    }
}
