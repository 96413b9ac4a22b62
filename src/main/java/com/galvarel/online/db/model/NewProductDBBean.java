/*
 * Holds one cached product as a DBFlow model: its id, name, cover image address, course detail
 * text, module count, order id and project type, tied to one user and tenant. The accessors pass
 * values through unchecked, and the inherited BaseModel methods write the row.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A purchased product whose content was cached, for one user and tenant.
 */
public class NewProductDBBean extends BaseModel {

    /**
     * Boxed, so a row not yet saved can carry a null id.
     */
    private Integer id;
    //商品id
    private long productId;
    private long tenantId;
    private String productName;
    private String coverUrl;
    private String appCourseDetail;
    /**
     * Stored as given; nothing here checks it against any module rows.
     */
    private int productModuleCount;
    /**
     * ordId, projectTypeId and userId are strings while productId and tenantId are longs, so each
     * must be compared as its own type.
     */
    private String ordId;
    private String projectTypeId;
    private String projectTypeName;
    private String userId;

    /**
     * The no-argument constructor is what the ORM uses to create instances when reading rows.
     */
    public NewProductDBBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAppCourseDetail() {
        return appCourseDetail;
    }

    public void setAppCourseDetail(String appCourseDetail) {
        this.appCourseDetail = appCourseDetail;
    }

    public int getProductModuleCount() {
        return productModuleCount;
    }

    public void setProductModuleCount(int productModuleCount) {
        this.productModuleCount = productModuleCount;
    }

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
