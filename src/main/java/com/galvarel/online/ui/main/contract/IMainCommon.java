package com.galvarel.online.ui.main.contract;

/**
 * Common operations a page implements so callers can trigger them without knowing its type.
 */
public interface IMainCommon {
    void scrollTop();
    void refresh();

    void lazyRefresh();

    void clearData();

    void doubleClickTab();
}
