/*
 * Pairs a teach plan id with a class type id, set together by the constructor and changeable later
 * through the setters.
 */
package com.galvarel.controller.bean;

public class SubjectParam {

    private long teachPlanId;

    private long classTypeId;

    /**
     * There is no no-arg constructor, so both ids must be supplied up front.
     */
    public SubjectParam(long teachPlanId, long classTypeId) {
        this.teachPlanId = teachPlanId;
        this.classTypeId = classTypeId;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(long classTypeId) {
        this.classTypeId = classTypeId;
    }
}
