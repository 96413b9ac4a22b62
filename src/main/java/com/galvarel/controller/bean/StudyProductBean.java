/*
 * One product on a study screen: id, name, teach plan id, cover link and an int study percentage;
 * getStudyProductList answers with a list of these, all read-only.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class StudyProductBean implements Serializable {
    private long productId;
    private String productName;
    private long teachPlanId;
    private String coverUrl;
    private int studyPercentage;

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStudyPercentage() {
        return studyPercentage;
    }
}
