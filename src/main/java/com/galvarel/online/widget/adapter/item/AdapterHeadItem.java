package com.galvarel.online.widget.adapter.item;

import android.view.View;

/**
 * The head row of CommonRcvAdapter/CommonAdapter: inflated from getLayoutResId, then bound and
 * set once, and updated on every bind.
 */
public interface AdapterHeadItem {

    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews();
}
