package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class NewCharterDBBean extends BaseModel {

    /**
     * Boxed so that null marks a model not yet inserted; the adapter's updateAutoIncrement fills
     * it with the generated key after insert.
     */
    private Integer id;

    private long charterId;


    private long modulId;

    private long tenantId;

    private String mainTitle;

    /**
     * Not persisted, because the adapter binds and loads only the five scalar columns.
     */
    List<NewSectionDBBean> downloadedList = new ArrayList<>();

    public NewCharterDBBean() {
    }

    /**
     * Leaves id null so that an insert lets SQLite assign it.
     */
    public NewCharterDBBean(long charterId, long modulId, long tenantId, String mainTitle) {
        this.charterId = charterId;
        this.modulId = modulId;
        this.tenantId = tenantId;
        this.mainTitle = mainTitle;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getCharterId() {
        return charterId;
    }

    public void setCharterId(long charterId) {
        this.charterId = charterId;
    }

    public long getModulId() {
        return modulId;
    }

    public void setModulId(long modulId) {
        this.modulId = modulId;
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

    public List<NewSectionDBBean> getDownloadedList() {
        return downloadedList;
    }

    /**
     * Appends rather than replaces; duplicates and null are accepted as given.
     */
    public void setAddSectionDBBean(NewSectionDBBean sectionDBBean) {
        downloadedList.add(sectionDBBean);
    }

    @Override
    public String toString() {
        // id is left out of the string, and the list prints through each section's own toString.
        return "{" +
                ", charterId=" + charterId +
                ", modulId=" + modulId +
                ", tenantId=" + tenantId +
                ", mainTitle='" + mainTitle + '\'' +
                ", downloadedList=" + downloadedList +
                '}';
    }
}
