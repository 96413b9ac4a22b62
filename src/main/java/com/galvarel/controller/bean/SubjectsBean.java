/*
 * Models a teach plan with its subjects in two shapes. SubjectListBean holds the plain subject
 * entries of a plan, and ClassSubjectBean forms a selectable, expandable tree whose entries can
 * nest further ClassSubjectBean lists. ClassSubjectBean also converts whole lists to and from
 * arrays of JSON strings through the shared Gson from GsonUtils, so a list can travel as
 * CharSequence[] and be rebuilt later.
 */
package com.galvarel.controller.bean;

import com.galvarel.controller.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level plan record. subjectList stays null until set, and the setter keeps the caller's list
 * rather than copying it.
 */
public class SubjectsBean {

    private long teachPlanId;
    private String teachPlanName;
    private String productName;
    private long classTypeId;
    private List<SubjectListBean> subjectList;

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public String getTeachPlanName() {
        return teachPlanName;
    }

    public void setTeachPlanName(String teachPlanName) {
        this.teachPlanName = teachPlanName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(long classTypeId) {
        this.classTypeId = classTypeId;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }

    /**
     * Plain subject entry with no link back to its plan; unlike ClassSubjectBean, it is not
     * Serializable.
     */
    public static class SubjectListBean {

        /**
         * 科目类型
         */
        private int subjectType;
        private long id;
        private String name;

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Serializable tree entry. Because subjectList is a field, Java serialization also needs the
     * list instance and every nested entry to be serializable.
     */
    public static class ClassSubjectBean implements Serializable {
        /**
         * 是否被选中
         */
        private boolean isSelect = false;
        /**
         * 科目类型
         */
        private int subjectType;
        /**
         * teachPlanId
         */
        private long teachPlanId;
        /**
         * 班级类型id
         */
        private long classTypeId;
        /**
         * 模块id\科目id
         */
        private long id;
        /**
         * 是否为父级目录
         */
        private boolean isParent;
        /**
         * 是否展开
         */
        private boolean isOpen;


        private String teachPlanName;

        /**
         * Sets every field except isSelect, which therefore starts false. There is no no-arg
         * constructor, so each new instance must supply all ten values.
         */
        public ClassSubjectBean(int subjectType, long teachPlanId, long classTypeId, long id, boolean isParent, boolean isOpen, String teachPlanName, String name, String productName, List<ClassSubjectBean> subjectList) {
            this.subjectType = subjectType;
            this.teachPlanId = teachPlanId;
            this.classTypeId = classTypeId;
            this.id = id;
            this.isParent = isParent;
            this.isOpen = isOpen;
            this.teachPlanName = teachPlanName;
            this.name = name;
            this.productName = productName;
            this.subjectList = subjectList;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        private String name;
        /**
         * 产品名称
         */
        private String productName;
        /**
         * 科目列表
         */
        private List<ClassSubjectBean> subjectList;

        public List<ClassSubjectBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<ClassSubjectBean> subjectList) {
            this.subjectList = subjectList;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public boolean isParent() {
            return isParent;
        }

        public void setParent(boolean parent) {
            isParent = parent;
        }

        public long getTeachPlanId() {
            return teachPlanId;
        }

        public void setTeachPlanId(long teachPlanId) {
            this.teachPlanId = teachPlanId;
        }

        public String getTeachPlanName() {
            return teachPlanName;
        }

        public void setTeachPlanName(String teachPlanName) {
            this.teachPlanName = teachPlanName;
        }

        public long getClassTypeId() {
            return classTypeId;
        }

        public void setClassTypeId(long classTypeId) {
            this.classTypeId = classTypeId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Leaves out isSelect, isOpen, subjectType and productName, so entries that differ
            // only in those print alike. subjectList is printed through the list's own toString,
            // which calls this method on each child, so nested entries print recursively.
            return "ClassSubjectBean{" +
                    "teachPlanId=" + teachPlanId +
                    ", classTypeId=" + classTypeId +
                    ", id=" + id +
                    ", isParent=" + isParent +
                    ", teachPlanName='" + teachPlanName + '\'' +
                    ", name='" + name + '\'' +
                    ", subjectList=" + subjectList +
                    '}';
        }

        /**
         * Turns each entry into one JSON string, keeping order and count: a list of three entries
         * gives an array of three strings, and an empty list gives an empty array. A null list
         * throws NullPointerException. Nested subjectList entries are written into the same string
         * as their parent.
         */
        public static CharSequence[] list2CharSequenceArray(List<ClassSubjectBean> list) {
            ClassSubjectBean[] items = new ClassSubjectBean[list.size()];
            for (int i = 0; i < list.size(); i++)
                items[i] = list.get(0);

            CharSequence[] array = new CharSequence[list.size()];
            for (int i = 0; i < array.length; i++) {
                // Serializes the element at index i itself; the shared Gson instance is fetched
                // again on each pass.
                array[i] = GsonUtils.getInstance().getGson().toJson(list.get(i));
            }
            return array;
        }

        /**
         * Inverse of list2CharSequenceArray: parses each string back into a ClassSubjectBean,
         * nested subjectList included, and returns them in array order. The list is presized to
         * the array length. A null element makes toString throw NullPointerException, and
         * malformed JSON makes Gson throw.
         */
        public static List<ClassSubjectBean> CharSequenceArray2list(CharSequence[] array) {
            List<ClassSubjectBean> objects = new ArrayList<>(array.length);
            for (CharSequence item : array) {
                ClassSubjectBean bean = GsonUtils.getInstance().getGson().fromJson(item.toString(), ClassSubjectBean.class);
                objects.add(bean);
            }
            return objects;
        }
    }


}
