/*
 * Holds one row of cached material as a DBFlow model. Its fields say which material it is, its
 * module and subject, which user and tenant it belongs to, where to fetch it and where it sits on
 * disk. The inherited BaseModel methods save, update or delete the row. Getters and setters pass
 * values straight through with no checks.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached material file of a module for one user and tenant.
 */
public class NewMaterialDBBean extends BaseModel {

    /**
     * Integer rather than int, so an unsaved row can carry a null id; the long ids below default
     * to 0 instead.
     */
    private Integer id;
    //资料id
    private long materialId;
    private long tenantId;
    //模块id
    private long modelId;
    private String userId;
    private String code;
    /**
     * sort is a plain long key; this class applies no ordering with it.
     */
    private long sort;
    private String name;
    private String style;
    //下载地址
    private String url;
    //本地文件路径
    private String path;
    /**
     * materialType is a bare int stored as given, with no range check here.
     */
    private int materialType;
    /**
     * subjectId and subjectName are set separately, and nothing here keeps the two in step.
     */
    private long subjectId;
    private String subjectName;

    /**
     * A public no-argument constructor lets the ORM create instances when it reads rows.
     */
    public NewMaterialDBBean() {
    }

    /**
     * Returns null for a row built with the no-argument constructor and not yet given an id.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
