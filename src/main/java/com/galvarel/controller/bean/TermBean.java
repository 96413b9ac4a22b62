/*
 * One term with a teach plan id, term number, name and select flag; only teachPlanId can be
 * changed, and select reads false until filled.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class TermBean implements Serializable {
    private long teachPlanId;
    private long term;
    private String termName;
    private boolean select;

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public long getTerm() {
        return term;
    }

    public String getTermName() {
        return termName;
    }

    public boolean isSelect() {
        return select;
    }
}
