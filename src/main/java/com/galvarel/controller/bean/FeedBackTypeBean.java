/*
 * A feedback category with an id, a name and a list of sub-categories; each sub-category has an
 * id, a name and a select flag.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackTypeBean implements Serializable {
    private int id;
    private String name;
    private List<SubWorderCatalogListBean> subWorderCatalogList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubWorderCatalogListBean> getSubWorderCatalogList() {
        return subWorderCatalogList;
    }

    public static class SubWorderCatalogListBean implements Serializable {
        private int id;
        private String name;
        /**
         * select can be set but has no getter in this class, so it cannot be read back through it.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
