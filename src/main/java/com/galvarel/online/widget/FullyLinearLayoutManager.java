package com.galvarel.online.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list inside a ScrollView: the list takes the full height of all its
 * rows (it is measured under an unspecified height) and leaves scrolling to the ScrollView.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
