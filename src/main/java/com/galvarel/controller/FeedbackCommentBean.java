package com.galvarel.controller;

import java.io.Serializable;
import java.util.List;

/**
 * A course's grade given earlier: point 0 means not graded yet.
 */
public class FeedbackCommentBean implements Serializable {
    private int point;
    private String message;
    private List<String> feedbackContentList;

    public int getPoint() {
        return point;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getFeedbackContentList() {
        return feedbackContentList;
    }
}
