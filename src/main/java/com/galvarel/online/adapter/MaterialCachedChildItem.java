/*
 * Fills one row of a cached-material child list from a NewMaterialDBBean. onBindViews looks up the
 * row's views once, and onUpdateViews then writes the name on every bind. Only the name is shown:
 * the progress text, progress bar and state text are always hidden. Click and long-click do
 * nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * 二级分类
 */
public class MaterialCachedChildItem extends AdapterItem<NewMaterialDBBean> {

    private TextView textName;
    private TextView textState;
    private TextView textProgress;
    private ProgressBar progressBar;
    /**
     * Left public so the list code that owns the row can show, hide or wire the selection box;
     * this class only looks the two views up.
     */
    public LinearLayout linCheckBox;
    public CheckBox checkbox;

    public MaterialCachedChildItem() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_select_caching_child_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        textState = root.findViewById(R.id.textState);
        textProgress = root.findViewById(R.id.textProgress);
        progressBar = root.findViewById(R.id.progressBar);
        linCheckBox = root.findViewById(R.id.linCheckBox);
        checkbox = root.findViewById(R.id.checkbox);
    }

    @Override
    public void onUpdateViews(NewMaterialDBBean model, int position) {
        super.onUpdateViews(model, position);
        textName.setText(model.getName());

        // These are hidden on every bind, so a reused row never shows another item's progress or
        // state.
        textProgress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        textState.setVisibility(View.GONE);
    }

    @Override
    public void onClickItem(NewMaterialDBBean model, int position) {
    }

    @Override
    public void onLongClickItem(NewMaterialDBBean model, int position) {

    }
}
