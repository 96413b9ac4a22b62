package com.galvarel.controller.bean;

import java.io.Serializable;

/**
 * Paging state of a list screen. lastPageIndex is 1 while a refresh is answered, 0 for load-more.
 */
public class PageBean implements Serializable {
    public int pageIndex = 1;
    public int pageSize = 10;
    public int lastPageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
