package com.galvarel.online.widget.adapter.item;

import android.view.View;

/**
 * One row of CommonRcvAdapter/CommonAdapter. The adapter inflates getLayoutResId, calls
 * onBindViews and onSetViews once, then onUpdateViews for every bind. A tap on the row goes to
 * onClickItem and a long press to onLongClickItem, with the model and position of the last bind.
 */
public abstract class AdapterItem<T> {

    protected View root;
    protected T model;
    private int position;

    public abstract int getLayoutResId();

    public void onBindViews(View root) {
        this.root = root;
        root.setOnClickListener(v -> onClickItem(model, position));
        root.setOnLongClickListener(v -> {
            onLongClickItem(model, position);
            return true;
        });
    }

    public void onSetViews() {
    }

    public void onUpdateViews(T model, int position) {
        this.model = model;
        this.position = position;
    }

    public abstract void onClickItem(T model, int position);

    public abstract void onLongClickItem(T model, int position);
}
