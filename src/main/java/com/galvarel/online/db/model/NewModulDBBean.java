/*
 * Holds one module's data: its ids, tenant and subject links, display text, and chapter and
 * section counts, on top of DBFlow's BaseModel. Two lists gather the section and material beans
 * for the module, filled one item at a time through the setAdd methods. The getters hand out those
 * same list objects, so anything a caller adds or removes changes this bean.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class NewModulDBBean extends BaseModel {
    //科目id
    private long subjectId;
    //用户id
    private String userId;
    /**
     * Boxed so it can stay null until a value is set, unlike the long fields, which start at 0.
     */
    private Integer id;
    //模块id
    private long modulId;
    //商品id
    private long productId;
    //租户id
    private long tenantId;
//    模块名称
    private String mainTitle;
//    模块描述
    private String remark;
//    模块图片地址
    private String coverUrl;
//    模块详情地址
    private String detailUrl;
//    章总数 含章
    private int charterCount;
//    节总数
    private int sectionCount;
//   节内容
    List<NewSectionDBBean> downloadedList = new ArrayList<>();
//   资料内容
    List<NewMaterialDBBean> materialDBBeanList = new ArrayList<>();
    /**
     * Leaves id and userId null, subjectId 0 and both lists empty.
     */
    public NewModulDBBean() {
    }

    /**
     * Sets neither id, userId nor subjectId; callers set those with the setters when they need
     * them.
     */
    public NewModulDBBean(long modulId, long productId, long tenantId, String mainTitle, String remark, String coverUrl, String detailUrl, int charterCount, int sectionCount) {
        this.modulId = modulId;
        this.productId = productId;
        this.tenantId = tenantId;
        this.mainTitle = mainTitle;
        this.remark = remark;
        this.coverUrl = coverUrl;
        this.detailUrl = detailUrl;
        this.charterCount = charterCount;
        this.sectionCount = sectionCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getModulId() {
        return modulId;
    }

    public void setModulId(long modulId) {
        this.modulId = modulId;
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

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getCharterCount() {
        return charterCount;
    }

    public void setCharterCount(int charterCount) {
        this.charterCount = charterCount;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public List<NewSectionDBBean> getDownloadedList() {
        // Returns the bean's own list, not a copy.
        return downloadedList;
    }

    /**
     * Appends rather than replaces; calling it twice with the same bean stores it twice.
     */
    public void setAddSectionDBBean(NewSectionDBBean sectionDBBean) {
        downloadedList.add(sectionDBBean);
    }

    public List<NewMaterialDBBean> getMaterialDBBeanList() {
        return materialDBBeanList;
    }

    /**
     * Appends to the material list the same way setAddSectionDBBean appends to the section list,
     * duplicates included.
     */
    public void setAddMaterialDBBean(NewMaterialDBBean materialDBBean) {
        materialDBBeanList.add(materialDBBean);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public String toString() {
        // Leaves out id, userId and subjectId; the two lists print each element through that
        // element's own toString.
        return  "{" +
                ", modulId=" + modulId +
                ", productId=" + productId +
                ", tenantId=" + tenantId +
                ", mainTitle='" + mainTitle + '\'' +
                ", remark='" + remark + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", charterCount=" + charterCount +
                ", sectionCount=" + sectionCount +
                ", downloadedList=" + downloadedList +
                ", materialDBBeanList=" + materialDBBeanList +
                '}';
    }
}
