/*
 * Holds two read-only lists: classes with the student's and the teacher's details, and projects
 * that can be marked selected.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class FindTeacherBean implements Serializable {
    private List<ClassListBean> classList;
    private List<ProjectListBean> projectList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public static class ClassListBean implements Serializable {
        /**
         * Every id in a class entry is a String, unlike the int and long ids used by other beans
         * in this package.
         */
        private String classId;
        private String className;
        private String studentId;
        private String studentName;
        private String teacherId;
        private String teacherNickName;
        /**
         * teacherPhone and teacherWeChat are plain Strings with no format checks here.
         */
        private String teacherPhone;
        private String teacherWeChat;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherNickName() {
            return teacherNickName;
        }

        public String getTeacherPhone() {
            return teacherPhone;
        }

        public String getTeacherWeChat() {
            return teacherWeChat;
        }
    }

    public static class ProjectListBean implements Serializable {
        private String id;
        private String name;
        /**
         * select starts false and is the only field with a setter; setting one project does not
         * clear the others.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
