/*
 * Holds a selectMode, a url and a tree of exercise entries, where each entry can hold child
 * entries of the same type.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class ExercisesHomeBean implements Serializable {
    private int selectMode;
    private String url;
    private List<ExerciseHomeBean> exercises;

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public String getUrl() {
        return url;
    }

    public List<ExerciseHomeBean> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExerciseHomeBean> exercises) {
        this.exercises = exercises;
    }

    public static class ExerciseHomeBean implements Serializable {
        private String id;
        private String title;
        /**
         * leave can be set, unlike title and questionScale, so it can change after loading while
         * the rest of the entry stays as it was.
         */
        private int leave;
        private String questionScale;
        private boolean open;
        /**
         * children has no initializer, so an entry whose children were never filled returns null
         * from getChildren rather than an empty list; walking the tree needs a null check at each
         * level.
         */
        private List<ExerciseHomeBean> children;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getLeave() {
            return leave;
        }

        public void setLeave(int leave) {
            this.leave = leave;
        }

        public String getQuestionScale() {
            return questionScale;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public List<ExerciseHomeBean> getChildren() {
            return children;
        }
    }
}
