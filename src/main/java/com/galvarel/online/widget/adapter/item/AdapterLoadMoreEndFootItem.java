package com.galvarel.online.widget.adapter.item;

import android.view.View;

import com.galvarel.online.R;

/**
 * The "no more data" footer that CommonRcvAdapter shows under the last page.
 */
public class AdapterLoadMoreEndFootItem implements AdapterFootItem {

    @Override
    public int getLayoutResId() {
        return R.layout.widget_load_more_end;
    }

    @Override
    public void onBindViews(View root) {
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews() {
    }
}
