/*
 * Describes one material entry tied to a module and, optionally, a subject, with a name, type
 * codes, a style, a sort value, a url and a path. Most fields can be rewritten through setters.
 * code, sort and updateTime have getters only, so they keep whatever value was mapped in.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class MaterialBean implements Serializable {
    private long id;
    private long moduleId;
    /**
     * A boxed Long, unlike the other ids, so it can be null when no subject is given. Unboxing a
     * null into a long throws NullPointerException, so check for null before any arithmetic.
     */
    private Long subjectId;
    private String subjectName;
    private String name;
    private String code;
    /**
     * type and itemType are separate int codes; this class defines no values for either and never
     * checks them.
     */
    private int type;
    private int itemType;
    /**
     * A free-form string that is not parsed or validated here.
     */
    private String style;
    /**
     * A read-only long; nothing in this class compares or sorts by it, so callers order lists
     * themselves.
     */
    private long sort;
    /**
     * url and path are separate strings set independently, so either can be null while the other
     * is set.
     */
    private String url;
    private String path;
    /**
     * Kept as a raw string; not parsed here.
     */
    private String updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public long getSort() {
        return sort;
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

    public String getUpdateTime() {
        return updateTime;
    }
}
